/*
 * Registers a "reLogin" action interceptor with TheRouter when addFlowTask runs. The companion
 * constants hold generator metadata and an empty flow-task JSON, and interception returns null
 * cast to T for any class.
 */
package a

import android.content.Context
import com.fuyu.service.config.ReLoginActionInterceptor
import com.therouter.TheRouter
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

class ServiceProvider__TheRouter__571111255 : Interceptor {

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T {
    return null as T
  }

  companion object {
    const val TAG: String = "Created by kymjs, and KSP Version is 1.2.2-rc1."

    const val THEROUTER_APT_VERSION: String = "1.2.2-rc1"

    const val FLOW_TASK_JSON: String = "{}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      TheRouter.addActionInterceptor("reLogin", ReLoginActionInterceptor())
    }
  }
}

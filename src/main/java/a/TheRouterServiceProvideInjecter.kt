/*
 * Compiles to a class named TheRouterServiceProvideInjecter through @file:JvmName, so callers find
 * these functions as its static methods. trojan registers ServiceProvider__TheRouter__571111255 as
 * an interceptor, addFlowTask passes the digraph on, and the other two functions do nothing.
 */
@file:JvmName("TheRouterServiceProvideInjecter")

package a

import android.content.Context
import com.therouter.TheRouter
import com.therouter.flow.Digraph

/**
 * Stands in for the class TheRouter's Gradle plugin generates (the library ships it empty): it
 * joins ServiceProvider__TheRouter__571111255. Compiled after the library's classes are unpacked,
 * so this copy replaces the library's.
 */
fun trojan() {
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__571111255())
}

fun autowiredInject(obj: Any?) {
}

fun addFlowTask(context: Context?, digraph: Digraph) {
    // The !! throws a NullPointerException when context is null.
    ServiceProvider__TheRouter__571111255.addFlowTask(context!!, digraph)
}

fun initDefaultRouteMap() {
}

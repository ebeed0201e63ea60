/*
 * Singleton callable that forwards an Int to f121 and returns its result, reporting name "f121",
 * the package owner and the JVM signature for reflection.
 */
package ar.zalvilin.liveStream.player.ui.channels

import ar.zalvilin.core.util.f121
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object F121ReferenceD : FunctionReference(1) , (Int) -> Any? {
    override fun invoke(p1: Int): Int {
        return f121(p1)
    }
    override val name: String get() {
        return "f121"
    }
    override fun getOwner(): KDeclarationContainer {
        // The second argument is the module name that is handed to Reflection together with the
        // loaded owner class.
        return Reflection.getOrCreateKotlinPackage(Class.forName("ar.zalvilin.core.util.CommonUtilsKt") , "core_release")
    }
    override fun getSignature(): String {
        return "f121(I)I"
    }
}

/*
 * One-argument function object referring to f123 in CommonUtilsKt; it exposes owner, name and
 * signature for reflection and is reused through INSTANCE.
 */
package ar.zalvilin.liveStream.player.ui

import ar.zalvilin.core.util.f123
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayerHostFragment18 : FunctionReference(1), (Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(
            Class.forName("ar.zalvilin.core.util.CommonUtilsKt"),
            "core_release"
        )
    override val name: String
        get() = "f123"
    override fun getSignature(): String = "f123(I)I"

    /**
     * The argument must be a Number: it is narrowed to Int, passed to f123, and the Int result
     * comes back boxed.
     */
    override fun invoke(p: Any?): Any {
        return f123((p as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE = PlayerHostFragment18()
    }
}

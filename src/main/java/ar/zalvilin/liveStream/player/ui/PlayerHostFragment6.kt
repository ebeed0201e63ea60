/*
 * Function value referring to the top-level f125 in CommonUtilsKt, with the owner, name and
 * signature reflection reports; INSTANCE avoids allocating a reference per use.
 */
package ar.zalvilin.liveStream.player.ui

import ar.zalvilin.core.util.f125
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayerHostFragment6 : FunctionReference(1), (Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(Class.forName("ar.zalvilin.core.util.CommonUtilsKt"), "core_release")
    override val name: String
        get() = "f125"
    override fun getSignature(): String = "f125(I)I"

    /**
     * Any Number is narrowed to Int before f125 runs; null or a non-Number throws at the cast.
     */
    override fun invoke(p: Any?): Any {
        return f125((p as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE = PlayerHostFragment6()
    }
}

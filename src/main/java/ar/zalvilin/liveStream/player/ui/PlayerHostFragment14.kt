/*
 * Function object standing for the top-level f127 in CommonUtilsKt, with owner, name and signature
 * for reflection; callers reuse INSTANCE instead of building new references.
 */
package ar.zalvilin.liveStream.player.ui

import ar.zalvilin.core.util.f127
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayerHostFragment14 : FunctionReference(1), (Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(Class.forName("ar.zalvilin.core.util.CommonUtilsKt"), "core_release")
    override val name: String
        get() = "f127"
    /**
     * JVM descriptor form: one int parameter and an int return.
     */
    override fun getSignature(): String = "f127(I)I"

    /**
     * A null or non-Number argument fails the cast before f127 is reached.
     */
    override fun invoke(p: Any?): Any {
        return f127((p as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE = PlayerHostFragment14()
    }
}

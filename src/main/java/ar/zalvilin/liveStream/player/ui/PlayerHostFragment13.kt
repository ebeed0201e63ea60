/*
 * Wraps the top-level function f8 from CommonUtilsKt as a one-argument function object that also
 * reports that function's owner, name and signature to reflection; INSTANCE is the one shared
 * copy.
 */
package ar.zalvilin.liveStream.player.ui

import ar.zalvilin.core.util.f8
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class PlayerHostFragment13 : FunctionReference(1), (Any?) -> Any? {
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(
            Class.forName("ar.zalvilin.core.util.CommonUtilsKt"),
            "core_release"
        )
    override val name: String
        get() = "f8"
    override fun getSignature(): String = "f8(I)I"

    /**
     * Unboxes the argument to Int, calls f8 and boxes its Int result; a null or non-Number
     * argument makes the cast throw.
     */
    override fun invoke(p: Any?): Any {
        return f8((p as Number).toInt())
    }

    companion object {
        @JvmField
        val INSTANCE = PlayerHostFragment13()
    }
}

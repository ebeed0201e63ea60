/*
 * Presents CommonUtilsKt.f123 as a one-argument Kotlin function object, reached through the shared
 * INSTANCE. Its invoke casts, narrows to int, calls the target and boxes the result.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$3 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$3 INSTANCE = new PlayerClockSettingsFragment$3();

    public PlayerClockSettingsFragment$3() {
        // The 1 passed up is the arity Kotlin reports for this function.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return invoke((Number) value);
    }

    public Integer invoke(Number brightness) {
        return CommonUtilsKt.f123(brightness.intValue());
    }

    @Override
    public final String getName() {
        return "f123";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        // "(I)I" is a JVM method descriptor: one int parameter, one int result.
        return "f123(I)I";
    }
}

/*
 * Turns CommonUtilsKt.f8 into a shared Kotlin Function1 taking a boxed number. Its invoke casts
 * the number, narrows it to int, calls f8 and boxes the int result.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f8. */
public final class PlayerClockSettingsFragment$7 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$7 INSTANCE = new PlayerClockSettingsFragment$7();

    public PlayerClockSettingsFragment$7() {
        // Arity 1 here must agree with the one int parameter in "f8(I)I".
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return invoke((Number) value);
    }

    public Integer invoke(Number dp) {
        // intValue truncates, so a Float 12.6 reaches f8 as 12.
        return CommonUtilsKt.f8(dp.intValue());
    }

    @Override
    public final String getName() {
        return "f8";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // The owner names the facade class and module so Kotlin reflection can resolve f8.
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f8(I)I";
    }
}

/*
 * Wraps CommonUtilsKt.f123 in a one-argument Kotlin function held in INSTANCE. The typed invoke
 * does the work, and the Object overload only casts and delegates to it.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$6 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$6 INSTANCE = new PlayerClockSettingsFragment$6();

    public PlayerClockSettingsFragment$6() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Any Number subtype is accepted, such as Integer, Long or Double, and anything else
        // throws ClassCastException.
        return invoke((Number) value);
    }

    public Integer invoke(Number brightness) {
        // Fractions are truncated toward zero, so -2.5 becomes -2.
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
        return "f123(I)I";
    }
}

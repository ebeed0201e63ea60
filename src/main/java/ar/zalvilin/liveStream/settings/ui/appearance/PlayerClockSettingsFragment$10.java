/*
 * Exposes CommonUtilsKt.f121 as a reusable one-argument Kotlin function. A boxed number comes in
 * through invoke(Object), is cast, narrowed to int and passed on, and the int result returns
 * boxed.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f121. */
public final class PlayerClockSettingsFragment$10 extends FunctionReference implements Function1 {
    /**
     * The class holds no fields, so one shared instance can serve every caller.
     */
    public static final PlayerClockSettingsFragment$10 INSTANCE = new PlayerClockSettingsFragment$10();

    public PlayerClockSettingsFragment$10() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return invoke((Number) value);
    }

    public Integer invoke(Number color) {
        // Narrowing drops fractions and wraps wide values, so a Double 3.9 arrives as 3.
        return CommonUtilsKt.f121(color.intValue());
    }

    @Override
    public final String getName() {
        return "f121";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f121(I)I";
    }
}

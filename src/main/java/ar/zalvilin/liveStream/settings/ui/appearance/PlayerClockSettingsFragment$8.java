/*
 * Exposes CommonUtilsKt.f127 as a reusable Kotlin Function1. A Number argument is cast, narrowed
 * to int and passed to f127, and the int result is returned boxed.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f127. */
public final class PlayerClockSettingsFragment$8 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$8 INSTANCE = new PlayerClockSettingsFragment$8();

    public PlayerClockSettingsFragment$8() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Null passes this cast but fails on intValue in the typed overload, so f127 never sees
        // it.
        return invoke((Number) value);
    }

    public Integer invoke(Number dp) {
        return CommonUtilsKt.f127(dp.intValue());
    }

    @Override
    public final String getName() {
        return "f127";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f127(I)I";
    }
}

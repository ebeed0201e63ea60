/*
 * Wraps CommonUtilsKt.f123 as a singleton Kotlin Function1 whose typed invoke unboxes a Number to
 * int, forwards it and boxes the reply.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$2 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$2 INSTANCE = new PlayerClockSettingsFragment$2();

    public PlayerClockSettingsFragment$2() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A value that is not a Number throws ClassCastException here, and null throws
        // NullPointerException in the typed overload.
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
        // Kotlin reflection and FunctionReference equality read owner, name and signature, so
        // these three values must stay in step with the real target.
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f123(I)I";
    }
}

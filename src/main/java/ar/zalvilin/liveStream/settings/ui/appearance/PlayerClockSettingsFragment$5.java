/*
 * Packs CommonUtilsKt.f123 into a shared Function1. A caller's boxed number passes through the
 * generic invoke, is narrowed to int for f123, and the int comes back boxed.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$5 extends FunctionReference implements Function1 {
    /**
     * The class is stateless, so every user of INSTANCE shares it without allocating per call.
     */
    public static final PlayerClockSettingsFragment$5 INSTANCE = new PlayerClockSettingsFragment$5();

    public PlayerClockSettingsFragment$5() {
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
        // Name, owner and signature together identify the target for Kotlin reflection and for
        // FunctionReference equality.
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

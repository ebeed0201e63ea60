/*
 * Provides CommonUtilsKt.f123 as a stateless Kotlin Function1. The bridge invoke casts to Number,
 * and the typed invoke converts to int, calls f123 and returns the boxed int.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$4 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$4 INSTANCE = new PlayerClockSettingsFragment$4();

    public PlayerClockSettingsFragment$4() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return invoke((Number) value);
    }

    public Integer invoke(Number brightness) {
        // A Long above Integer.MAX_VALUE wraps when narrowed, so 2147483648L reaches f123 as
        // -2147483648.
        return CommonUtilsKt.f123(brightness.intValue());
    }

    @Override
    public final String getName() {
        return "f123";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // The owner is the Kotlin package facade CommonUtilsKt in module "core_release", as Kotlin
        // reflection expects for top-level functions.
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f123(I)I";
    }
}

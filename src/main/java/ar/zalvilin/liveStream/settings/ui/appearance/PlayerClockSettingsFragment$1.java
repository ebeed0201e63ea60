/*
 * Turns CommonUtilsKt.f123 into a shared Kotlin Function1 object. The generic invoke casts its
 * argument to Number, and the typed invoke narrows it to an int, calls the target and boxes the
 * int result.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$1 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$1 INSTANCE = new PlayerClockSettingsFragment$1();

    public PlayerClockSettingsFragment$1() {
        // Arity 1 matches the single int parameter in the signature below.
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // A null or non-Number argument fails here, before f123 runs.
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
        return "f123(I)I";
    }
}

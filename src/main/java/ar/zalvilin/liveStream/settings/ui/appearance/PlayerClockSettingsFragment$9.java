/*
 * Adapts CommonUtilsKt.f123 to Kotlin's Function1 through one static INSTANCE. Generic callers
 * reach the typed invoke, which unboxes to int, calls f123 and boxes its result.
 */
package ar.zalvilin.liveStream.settings.ui.appearance;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/* Function reference to CommonUtilsKt::f123. */
public final class PlayerClockSettingsFragment$9 extends FunctionReference implements Function1 {
    public static final PlayerClockSettingsFragment$9 INSTANCE = new PlayerClockSettingsFragment$9();

    public PlayerClockSettingsFragment$9() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        // Casting to Number rather than Integer lets any numeric box through, while other types
        // throw ClassCastException.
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
        // The module name "core_release" is passed so Kotlin reflection can resolve the package
        // owning f123.
        return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
    }

    @Override
    public final String getSignature() {
        return "f123(I)I";
    }
}

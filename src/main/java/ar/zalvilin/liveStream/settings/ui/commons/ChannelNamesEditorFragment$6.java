/*
 * Serves CommonUtilsKt.f127 as a single-argument function object. invoke takes a boxed number,
 * passes its int value to f127 and returns the result. getName, getSignature and getOwner expose
 * f127's identity for reflection.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$6 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$6 INSTANCE;

   public ChannelNamesEditorFragment$6() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return CommonUtilsKt.f127(((Number) value).intValue());
   }

   @Override
   public final String getName() {
      return "f127";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      // Reports CommonUtilsKt, registered as a package under "core_release", as the declaring
      // container of f127, not this fragment.
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f127(I)I";
   }

   static {
      ChannelNamesEditorFragment$6 instance = new ChannelNamesEditorFragment$6();
      INSTANCE = instance;
   }
}

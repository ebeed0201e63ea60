/*
 * Makes CommonUtilsKt.f123 usable as a single-argument function value. invoke takes any Number,
 * uses its int value as the argument to f123 and returns the boxed int result. The name, signature
 * and owner describe f123 for reflective lookups.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$3 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$3 INSTANCE;

   public ChannelNamesEditorFragment$3() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return CommonUtilsKt.f123(((Number) value).intValue());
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

   static {
      // Creates the sole shared INSTANCE when the class loads, so callers never need to construct
      // one.
      ChannelNamesEditorFragment$3 instance = new ChannelNamesEditorFragment$3();
      INSTANCE = instance;
   }
}

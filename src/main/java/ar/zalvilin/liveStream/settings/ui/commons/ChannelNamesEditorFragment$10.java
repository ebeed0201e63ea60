/*
 * Exposes CommonUtilsKt.f127 as a reusable single-argument function. Each call takes a Number,
 * passes its int value to f127 and hands back f127's int result. The descriptive methods name
 * f127, its int-to-int signature and its owning package.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$10 extends FunctionReference implements Function1 {
   /**
    * A single shared instance is built in the static initializer; it holds no state, so every
    * caller can reuse it.
    */
   public static final ChannelNamesEditorFragment$10 INSTANCE;

   public ChannelNamesEditorFragment$10() {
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
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f127(I)I";
   }

   static {
      ChannelNamesEditorFragment$10 instance = new ChannelNamesEditorFragment$10();
      INSTANCE = instance;
   }
}

/*
 * Wraps CommonUtilsKt.f122 as a one-argument function object. invoke unboxes the argument to int,
 * calls f122 and returns the int result boxed. getName, getSignature and getOwner describe that
 * target for reflective use.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$1 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$1 INSTANCE;

   public ChannelNamesEditorFragment$1() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // A non-Number argument throws ClassCastException, and null throws NullPointerException,
      // before f122 runs.
      return CommonUtilsKt.f122(((Number) value).intValue());
   }

   @Override
   public final String getName() {
      return "f122";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f122(I)I";
   }

   static {
      ChannelNamesEditorFragment$1 instance = new ChannelNamesEditorFragment$1();
      INSTANCE = instance;
   }
}

/*
 * Wraps CommonUtilsKt.f8 in a function object of arity one. Each invoke call unboxes its Number
 * argument to int, runs f8 and returns the int result. Reflective callers read the target from
 * getName, getSignature and getOwner.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$5 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$5 INSTANCE;

   public ChannelNamesEditorFragment$5() {
      // Passing 1 to the base records that this function takes exactly one argument, the value
      // that invoke converts.
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return CommonUtilsKt.f8(((Number) value).intValue());
   }

   @Override
   public final String getName() {
      return "f8";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f8(I)I";
   }

   static {
      ChannelNamesEditorFragment$5 instance = new ChannelNamesEditorFragment$5();
      INSTANCE = instance;
   }
}

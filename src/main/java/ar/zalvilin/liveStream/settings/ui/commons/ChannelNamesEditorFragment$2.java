/*
 * Wraps CommonUtilsKt.f127 as a function object taking one argument. invoke unboxes a Number to
 * int, calls f127 and returns its int result. The descriptive overrides give the target's name,
 * int-to-int signature and owning package.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$2 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$2 INSTANCE;

   public ChannelNamesEditorFragment$2() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // Passing null causes a NullPointerException and a non-Number causes a ClassCastException,
      // so callers must supply a boxed number.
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
      ChannelNamesEditorFragment$2 instance = new ChannelNamesEditorFragment$2();
      INSTANCE = instance;
   }
}

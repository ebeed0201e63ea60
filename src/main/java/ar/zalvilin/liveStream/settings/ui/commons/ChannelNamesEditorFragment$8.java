/*
 * Holds CommonUtilsKt.f121 as a reusable one-argument function. invoke unboxes the argument to
 * int, calls f121 and returns what it produces. Its name, int-to-int signature and CommonUtilsKt
 * owner are reported for reflective use.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$8 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$8 INSTANCE;

   public ChannelNamesEditorFragment$8() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return CommonUtilsKt.f121(((Number) value).intValue());
   }

   @Override
   public final String getName() {
      return "f121";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f121(I)I";
   }

   static {
      ChannelNamesEditorFragment$8 instance = new ChannelNamesEditorFragment$8();
      // The static initializer stores the one instance; since the object carries no fields,
      // sharing it across all callers is harmless.
      INSTANCE = instance;
   }
}

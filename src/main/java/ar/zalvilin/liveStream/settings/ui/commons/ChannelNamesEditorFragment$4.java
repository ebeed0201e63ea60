/*
 * Represents CommonUtilsKt.f121 as a one-argument callable. invoke converts the argument to int,
 * calls f121 and returns its int value boxed. The other overrides expose f121's name, signature
 * and the CommonUtilsKt package that owns it.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$4 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$4 INSTANCE;

   public ChannelNamesEditorFragment$4() {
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
      // The name inside this descriptor must agree with getName, and its "(I)I" part matches the
      // int-to-int call that invoke makes.
      return "f121(I)I";
   }

   static {
      ChannelNamesEditorFragment$4 instance = new ChannelNamesEditorFragment$4();
      INSTANCE = instance;
   }
}

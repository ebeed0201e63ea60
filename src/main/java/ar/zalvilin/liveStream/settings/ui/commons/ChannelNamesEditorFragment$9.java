/*
 * Expresses CommonUtilsKt.f8 as a function object of one parameter. invoke turns its Number
 * argument into an int, calls f8 and returns the int result boxed. The remaining overrides
 * describe f8 by name, signature and owner.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$9 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$9 INSTANCE;

   public ChannelNamesEditorFragment$9() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return CommonUtilsKt.f8(((Number) value).intValue());
   }

   @Override
   public final String getName() {
      // This name must stay equal to the one embedded in getSignature, since both identify the
      // same f8 target.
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
      ChannelNamesEditorFragment$9 instance = new ChannelNamesEditorFragment$9();
      INSTANCE = instance;
   }
}

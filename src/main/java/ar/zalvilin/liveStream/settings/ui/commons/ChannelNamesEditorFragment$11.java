/*
 * Presents CommonUtilsKt.f123 as a callable function reference. invoke converts the incoming
 * Number to int, delegates to f123 and returns the result boxed. The name, signature and owner
 * methods let reflective code identify the target.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$11 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$11 INSTANCE;

   public ChannelNamesEditorFragment$11() {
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
      // The descriptor "(I)I" means one int parameter and an int result, matching the unboxing in
      // invoke and the name from getName.
      return "f123(I)I";
   }

   static {
      ChannelNamesEditorFragment$11 instance = new ChannelNamesEditorFragment$11();
      INSTANCE = instance;
   }
}

/*
 * Packages CommonUtilsKt.f8 as a one-parameter function reference. Callers pass a boxed number,
 * which invoke converts to int before calling f8, returning the int result boxed. getName,
 * getSignature and getOwner identify f8 for reflection.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$13 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$13 INSTANCE;

   public ChannelNamesEditorFragment$13() {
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
      // The owner is CommonUtilsKt, registered as a package container under the module name
      // "core_release", not this fragment.
      return Reflection.getOrCreateKotlinPackage(CommonUtilsKt.class, "core_release");
   }

   @Override
   public final String getSignature() {
      return "f8(I)I";
   }

   static {
      ChannelNamesEditorFragment$13 instance = new ChannelNamesEditorFragment$13();
      INSTANCE = instance;
   }
}

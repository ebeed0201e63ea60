/*
 * Turns CommonUtilsKt.f121 into a function object of one argument. invoke narrows its Number
 * argument to int, calls f121 and returns what it gives back. The remaining overrides report the
 * name f121, its signature and the CommonUtilsKt package as owner.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$12 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$12 INSTANCE;

   public ChannelNamesEditorFragment$12() {
      // Arity 1, passed to the base, matches the single argument that invoke accepts.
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
      ChannelNamesEditorFragment$12 instance = new ChannelNamesEditorFragment$12();
      INSTANCE = instance;
   }
}

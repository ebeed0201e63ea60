/*
 * Adapts CommonUtilsKt.f123 into a callable taking one argument. invoke narrows the incoming
 * Number to int, calls f123 and returns its int result boxed. The descriptive overrides give
 * f123's name, signature and owning package.
 */
package ar.zalvilin.liveStream.settings.ui.commons;

import ar.zalvilin.core.util.CommonUtilsKt;

import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function1;

public final class ChannelNamesEditorFragment$7 extends FunctionReference implements Function1 {
   public static final ChannelNamesEditorFragment$7 INSTANCE;

   public ChannelNamesEditorFragment$7() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      // A Long or Double argument is narrowed by intValue first, so 3.9 becomes 3 before f123 sees
      // it.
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
      return "f123(I)I";
   }

   static {
      ChannelNamesEditorFragment$7 instance = new ChannelNamesEditorFragment$7();
      INSTANCE = instance;
   }
}

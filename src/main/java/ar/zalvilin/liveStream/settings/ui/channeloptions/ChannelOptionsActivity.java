/*
 * Hosts the channel options settings screen. The launch arguments are a parcelable Args extra in
 * the intent, holding a channel id and its group data. They are read lazily on the first getArgs
 * call. On a fresh start, onCreate places ChannelOptionsContainerFragment in the root content
 * view. After recreation it adds nothing, because the fragment manager restores that fragment
 * itself. Args writes and reads its two fields in a fixed order, and its equality and hash are
 * built from those same two fields.
 */
package ar.zalvilin.liveStream.settings.ui.channeloptions;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ChannelGroupData;
import kotlin.reflect.KProperty;
import unnamed.BaseActivity;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class ChannelOptionsActivity extends BaseActivity {

   /**
    * Holds the lazy wrapper around ArgsLoader, so the intent is read only on first access and
    * never during construction.
    */
   public final Lazy argsLazy;
   public static final KProperty[] delegatedProperties;

   public ChannelOptionsActivity() {
      // Reads the launch arguments from the intent on first access
      final class ArgsLoader extends Lambda implements Function0 {
         public ArgsLoader() {
            super(0);
         }

         @Override
         public Object invoke() {
            // Yields null when the extra is absent, and that null becomes the cached value that
            // getArgs returns.
            return (Args)ChannelOptionsActivity.this.getIntent().getParcelableExtra("ar.zalvilin.liveStream.settings.Args");
         }
      }
      this.argsLazy = LazyKt.lazy(new ArgsLoader());
   }

   /**
    * The first call runs ArgsLoader through the lazy wrapper, and every later call returns the
    * same Args object without touching the intent again.
    */
   public final Args getArgs() {
      Lazy lazyArgs = this.argsLazy;
      return (Args)lazyArgs.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A non-null bundle means the activity is being recreated and the fragment manager brings
      // back the old fragment, so adding another would stack a second container on top.
      if (savedInstanceState == null) {
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         // The fragment is added without a tag into android.R.id.content, the root view of the
         // activity window.
         transaction.add(android.R.id.content, new ChannelOptionsContainerFragment(), null);
         transaction.commit();
      }

   }

   // Reflection metadata for the lazily delegated "args" property
   static {
      // Describes the "args" property by name and getter signature; it becomes index 0 of
      // delegatedProperties.
      PropertyReference1Impl argsProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ChannelOptionsActivity.class), "args", "getArgs()Lar/zalvilin/liveStream/settings/ui/channeloptions/ChannelOptionsActivity$Args;");
      Reflection.property1(argsProperty);
      delegatedProperties = new KProperty[]{argsProperty};
   }

   /**
    * Value object carrying the chosen channel to the options screen across process boundaries
    * through the intent.
    */
   public static final class Args implements Parcelable {
      public final long channelId;
      public final ChannelGroupData channelGroupData;
      public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
         @Override
         public ChannelOptionsActivity.Args createFromParcel(Parcel in) {
            // Reads in the same order writeToParcel writes: the long id first, then the group
            // data, loaded with the class loader of Args.
            return new ChannelOptionsActivity.Args(in.readLong(), (ChannelGroupData)in.readParcelable(ChannelOptionsActivity.Args.class.getClassLoader()));
         }

         @Override
         public ChannelOptionsActivity.Args[] newArray(int size) {
            return new ChannelOptionsActivity.Args[size];
         }
      };

      public Args(long channelId, ChannelGroupData channelGroupData) {
         super();
         this.channelId = channelId;
         this.channelGroupData = channelGroupData;
      }

      @Override
      public int describeContents() {
         // Zero signals that no file descriptors are written into the parcel.
         return 0;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         parcel.writeLong(this.channelId);
         parcel.writeParcelable(this.channelGroupData, flags);
      }

      @Override
      public String toString() {
         return "Args(channelId=" + this.channelId + ", channelGroupData=" + this.channelGroupData + ")";
      }

      @Override
      public int hashCode() {
         // For example, channelId 5 with null group data gives Long.hashCode(5) = 5, then 5 * 31 +
         // 0 = 155.
         int result = Long.hashCode(this.channelId);
         ChannelGroupData groupData = this.channelGroupData;
         int groupHash = groupData != null ? groupData.hashCode() : 0;
         return result * 31 + groupHash;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof ChannelOptionsActivity.Args) {
               ChannelOptionsActivity.Args that = (ChannelOptionsActivity.Args)other;
               // Two Args are equal when the ids match and Intrinsics.areEqual accepts the
               // group data, the same two fields hashCode combines.
               if (this.channelId == that.channelId && Intrinsics.areEqual(this.channelGroupData, that.channelGroupData)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }
   }
}

/*
 * Builds, once at class load, a shared Quirks object from the running device's brand and model.
 * Every device gets a ChatDiffCallback entry, and two specific models also get a ChatInteractor
 * entry ahead of it.
 */
package app.device.quirks;

import android.os.Build;

import java.util.ArrayList;

import core.Quirks;

public final class DeviceQuirks {
   public static final Quirks quirks;

   static {
      ArrayList list = new ArrayList();
      boolean isHuaweiSne;
      // Brand and model are compared case-insensitively, and both must match.
      if (!"HUAWEI".equalsIgnoreCase(Build.BRAND) || !"SNE-LX1".equalsIgnoreCase(Build.MODEL)) {
         isHuaweiSne = false;
      } else {
         isHuaweiSne = true;
      }

      boolean isAffectedDevice;
      if (!isHuaweiSne && (!"HONOR".equalsIgnoreCase(Build.BRAND) || !"STK-LX1".equalsIgnoreCase(Build.MODEL))) {
         isAffectedDevice = false;
      } else {
         isAffectedDevice = true;
      }

      // The extra quirk applies only to the listed Huawei and Honor models
      if (isAffectedDevice) {
         list.add(new ChatInteractor());
      }

      list.add(new ChatDiffCallback());
      quirks = new Quirks(list, 0);
   }
}

/*
 * Loads time-zone rules from an app asset and registers them as a ThreeTen zone-rules provider.
 * The constructor fixes the asset path, and initializeProviders opens the asset, builds a
 * TzdbZoneRulesProvider from the stream and closes the stream before registering the provider.
 */
package app.time;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class TzdbRulesInitializer extends ZoneRulesInitializer
{
    public final Context context;
    public final String assetPath;

    public TzdbRulesInitializer(Context context)
    {
        this.context = context;
        assetPath = "org/threeten/bp/TZDB.dat";
    }

    @Override
    public final void initializeProviders()
    {
        InputStream inputStream = null;
        TzdbZoneRulesProvider tzdbZoneRulesProvider;
        try
        {
            inputStream = context.getAssets().open(assetPath);
            tzdbZoneRulesProvider = new TzdbZoneRulesProvider(inputStream);
        }
        catch (IOException e)
        {
            // A read failure becomes an unchecked error, so initialization stops here and no
            // provider is registered.
            throw new IllegalStateException(assetPath + " missing from assets", e);
        }
        finally
        {
            // inputStream stays null when open itself threw, and a failure on close is ignored.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException ignore)
                {
                }
            }
        }
        ZoneRulesProvider.registerProvider(tzdbZoneRulesProvider);
    }
}

/*
 * Robolectric tests for the library helpers: typed preference fallbacks, ad banner size equality,
 * UTF-8 file reading, storage byte counts from StatFs, Binder transaction routing in
 * InterfaceStub, logging and analytics sinks, market intents and root checking. Each test runs on
 * the Robolectric application context and sets any shadow state it needs first; App.INVITE_CODE is
 * static, so the test that reads it assigns it before use.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.AdBannerSize;
import app.device.AnalyticsUtils;
import app.device.DeviceUtils;
import app.device.Logger;
import app.device.MarketUtils;
import app.device.RootChecker;
import app.io.FileUtils;
import app.ipc.InterfaceStub;
import app.storage.StorageUtils;

import com.google.android.gms.ads.AdSize;
import com.ralletix.chip.App;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric's application context; preferences written through it live only within one
     * test's sandbox.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds one to the int it is sent. */
    private static class IncrementStub extends InterfaceStub {
        /**
         * Attached at construction, so the stub answers INTERFACE_TRANSACTION with this name and
         * incoming tokens can be matched against it.
         */
        static final String DESCRIPTOR = "app.Increment";

        IncrementStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Reads the single int after the token and replies with it plus one, so 41 becomes 42.
            reply.writeInt(data.readInt() + 1);
            return true;
        }
    }

    private static Parcel request(String descriptor, int value) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        data.writeInt(value);
        // Rewinds to the start so the receiver reads the token and then the int from the
        // beginning.
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void storedValuesOfAnotherTypeGiveTheDefault() {
        DeviceUtils.putAndCommitKey(context, "k", "text");
        assertEquals("text", DeviceUtils.getByKey(context, "k", ""));
        // A stored String read as boolean or int gives the passed defaults, true and 7.
        assertTrue(DeviceUtils.getByKey(context, "k", true));
        assertEquals(7, DeviceUtils.getByKey(context, "k", 7));
        // Overwriting with a boolean changes the stored type, so the String read below falls back
        // to "d".
        DeviceUtils.putAndCommitKey(context, "k", false);
        assertFalse(DeviceUtils.getByKey(context, "k", true));
        assertEquals("d", DeviceUtils.getByKey(context, "k", "d"));
        DeviceUtils.putAndCommitKey(context, "k", 5);
        assertEquals(5, DeviceUtils.getByKey(context, "k", 0));
        // An int read as boolean also falls back, here to true.
        assertTrue(DeviceUtils.getByKey(context, "k", true));
    }

    @Test
    public void adBannerSizesCompareByTheirAdSize() {
        assertEquals("320x50", AdBannerSize.BANNER.toString());
        assertEquals(320, AdBannerSize.LARGE_BANNER.getWidth());
        assertEquals(100, AdBannerSize.LARGE_BANNER.getHeight());
        // A separate wrapper around an equal AdSize equals the constant and hashes the same.
        AdBannerSize same = new AdBannerSize(new AdSize(320, 100));
        assertEquals(AdBannerSize.LARGE_BANNER, same);
        assertEquals(AdBannerSize.LARGE_BANNER.hashCode(), same.hashCode());
        assertNotEquals(AdBannerSize.LARGE_BANNER, AdBannerSize.FULL_BANNER);
        // A bare AdSize is not equal to the wrapper despite the same 320 by 100 dimensions.
        assertNotEquals(AdBannerSize.LARGE_BANNER, new AdSize(320, 100));
        assertEquals("728x90", AdBannerSize.LEADERBOARD.toString());
    }

    @Test
    public void filesAndStreamsAreReadAsUtf8AndAMissingFileGivesEmpty() throws Exception {
        // Non-ASCII letters and a newline check both UTF-8 decoding and that line breaks survive.
        String text = "h\u00e9llo\nw\u00f6rld";
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, FileUtils.readFile(file.getPath()));
        assertEquals(text, FileUtils.readStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))));
        // A path that does not exist reads as an empty string rather than throwing.
        assertEquals("", FileUtils.readFile(new File(folder.getRoot(), "missing").getPath()));
    }

    @Test
    public void storageBytesComeFromTheStoragePath() {
        String storage = StorageUtils.getStoragePath(context);
        assertEquals(context.getExternalCacheDir().getParentFile().getPath(), storage);
        // Registers 100 total, 30 free and 20 available blocks; available, not free, is what the
        // available-bytes helper reports.
        ShadowStatFs.registerStats(storage, 100, 30, 20);
        // Bytes are block counts times BLOCK_SIZE, so 100 blocks give 100 * BLOCK_SIZE.
        assertEquals(100L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getInternalTotalBytes(context));
        assertEquals(20L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getInternalAvailableBytes(context));
        // An unregistered, missing path gives zero bytes rather than failing.
        assertEquals(0L, StorageUtils.getTotalBytes(new File(folder.getRoot(), "missing").getPath()));
        // no volume beside the storage path
        assertEquals(0, StorageUtils.getVolumePaths(context).length);
        // With no external volume found, the external total is zero.
        assertEquals(0L, StorageUtils.getExternalTotalBytes(context));
    }

    @Test
    public void interfaceStubRoutesTransactions() throws RemoteException {
        IncrementStub stub = new IncrementStub();
        Parcel reply = Parcel.obtain();
        // the interface token is checked and read before dispatchTransaction reads the int
        assertTrue(stub.transact(IBinder.FIRST_CALL_TRANSACTION, request(IncrementStub.DESCRIPTOR, 41), reply, 0));
        reply.setDataPosition(0);
        assertEquals(42, reply.readInt());

        // codes above the user range go to Binder's own handling
        Parcel descriptor = Parcel.obtain();
        // INTERFACE_TRANSACTION needs no request data; the reply carries the descriptor attached
        // in the constructor.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), descriptor, 0));
        descriptor.setDataPosition(0);
        assertEquals(IncrementStub.DESCRIPTOR, descriptor.readString());
    }

    @Test
    public void loggerAndAnalyticsReachTheirSinks() {
        // Counts log lines before and after; only growth is checked, since other components can
        // log too.
        int before = ShadowLog.getLogs().size();
        Logger.v("quiet"); // debug logging is off
        assertEquals(before, ShadowLog.getLogs().size());

        // Turns on the SDK's own logging so each event call leaves a trace in ShadowLog.
        UMConfigure.setLogEnabled(true);
        // the SDK logs each event whose id is empty, as the hidden ids are
        Runnable[] calls = {
            () -> AnalyticsUtils.onEvent(context, ""),
            () -> AnalyticsUtils.onEvent(context, "", "log"),
            () -> AnalyticsUtils.onEvent(context, "", Collections.emptyMap()),
            () -> AnalyticsUtils.onEventValue(context, "", null, 2),
        };
        for (Runnable call : calls) {
            int count = ShadowLog.getLogs().size();
            call.run();
            // Each call must add at least one log line of its own.
            assertTrue(ShadowLog.getLogs().size() > count);
        }
    }

    @Test
    public void marketIntentsNameThisPackageOrAnotherWithTheInviteCode() {
        // Reset first because INVITE_CODE is static and other tests set it.
        App.INVITE_CODE = "";
        Intent own = MarketUtils.buildMarketIntent(context, null, false);
        // A null package makes the intent's data this app's own package name.
        assertEquals("com.ralletix.chip", own.getDataString());
        // All three flags, and no others, must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
                own.getFlags());
        // Another package gets a fixed suffix appended; with an empty invite code nothing follows
        // it.
        assertEquals("com.other" + "ralletix_chip", MarketUtils.buildMarketIntent(context, "com.other", false).getDataString());
        App.INVITE_CODE = "INV";
        // A set invite code is appended after the suffix.
        assertEquals("com.other" + "ralletix_chip" + "INV",
                MarketUtils.buildMarketIntent(context, "com.other", false).getDataString());
        // the network check asks for a service by its hidden name, which no service has
        assertFalse(MarketUtils.isNetworkConnected(context));
        // With the network check requested and failing, no intent is built and null comes back.
        assertNull(MarketUtils.buildMarketIntent(context, null, true));
    }

    @Test
    public void rootCheckerReadsTheBuildTags() {
        // every hidden tag is "", which any tags contain
        assertTrue(RootChecker.isRooted());
        // With null tags the check gives false.
        ShadowBuild.setTags(null);
        assertFalse(RootChecker.isRooted());
    }
}

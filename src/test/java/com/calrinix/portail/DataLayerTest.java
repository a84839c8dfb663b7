package com.calrinix.portail;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrinix.portail.conf.PortailModule;
import com.calrinix.portail.db.Database;
import com.calrinix.portail.db.DatabaseHelper;
import com.calrinix.portail.db.bean.DBSerializedBean;
import com.calrinix.portail.model.AbstractItem;
import com.calrinix.portail.model.GameItem;
import com.calrinix.portail.model.Offer;
import com.calrinix.portail.model.OfferDetails;
import com.calrinix.portail.model.OfferList;
import com.calrinix.portail.model.ProductList;
import com.calrinix.portail.model.ProductType;
import com.calrinix.portail.model.RingtoneItem;
import com.calrinix.portail.model.Selection;
import com.calrinix.portail.model.Selections;
import com.calrinix.portail.model.file.FileType;
import com.calrinix.portail.model.parse.ParseContact;
import com.calrinix.portail.util.IOUtils;
import com.calrinix.portail.util.PreferencesUtil;
import com.calrinix.portail.util.WebviewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server-style JSON through the app's Gson, the database and Parcels, read back the way the app
 * reads it; the app's files, preferences, web content and API clients.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Three selections: home has no type, tones has type ringtone, and tones-top has type image
     * with parent tones. The tests read these back as null, RINGTONES and WALLPAPERS.
     */
    private static final String SELECTIONS = "[{\"selectionName\":\"home\",\"label\":\"Home\",\"parent\":\"\",\"order\":0,"
            + "\"url\":\"http://h/\",\"isVR\":\"0\"},"
            + "{\"selectionName\":\"tones\",\"label\":\"Tones\",\"type\":\"ringtone\",\"parent\":\"\",\"order\":1,\"isVR\":\"0\"},"
            + "{\"selectionName\":\"tones-top\",\"type\":\"image\",\"parent\":\"tones\",\"order\":2}]";

    /**
     * One item of each kind under its own array key. The ringtone carries an offers object with
     * one product priced 1.5, and the screenshots list has two entries.
     */
    private static final String PRODUCTS = "{\"totalRecords\":3,\"recordsReturned\":3,"
            + "\"ringtones\":[{\"skui\":\"r1\",\"name\":\"Song\",\"auteur\":\"Band\","
            + "\"offers\":{\"id\":\"40012\",\"products\":[{\"id\":\"p1\",\"credit\":\"10\",\"freeCredit\":\"2\",\"price\":1.5}]}}],"
            + "\"wallpapers\":[{\"skui\":\"w1\",\"name\":\"Sky\"}],"
            + "\"applications\":[{\"skui\":\"g1\",\"name\":\"Race\",\"screenShots\":[\"http://s/1\",\"http://s/2\"]}]}";

    /** The Gson the app builds. */
    /** The Gson the app's Dagger module gives to its clients and database. */
    private static Gson gson() {
        // A new Gson is built on each call, with the same adapters the app registers for its
        // clients and database.
        return new PortailModule((CalrinixApplication) RuntimeEnvironment.getApplication()).provideGsonWithAdapters();
    }

    private static Database database() {
        // Each call makes a new Database over the application's DatabaseHelper. It serialises with
        // the app's Gson, so a later read parses what an earlier save wrote.
        return new Database(new DatabaseHelper(RuntimeEnvironment.getApplication()), gson());
    }

    private static List<Selection> selections(String json) {
        // The TypeToken keeps the List<Selection> element type, which a plain class literal would
        // lose to erasure.
        return gson().fromJson(json, new TypeToken<List<Selection>>() {}.getType());
    }

    @Test
    public void databaseKeepsNewAndOldSelectionsApart() {
        Database db = database();
        // Both kinds are saved one after the other; the reads below check that the NEW save left
        // the three OLD selections in place.
        db.saveSelections(DBSerializedBean.Type.OLD, new Selections(selections(SELECTIONS)));
        db.saveSelections(DBSerializedBean.Type.NEW, new Selections(selections(
                "[{\"selectionName\":\"games\",\"type\":\"game\",\"parent\":\"\",\"order\":3}]")));

        List<Selection> oldOnes = db.getSelections(DBSerializedBean.Type.OLD).getSelections();
        List<Selection> newOnes = db.getSelections(DBSerializedBean.Type.NEW).getSelections();
        assertEquals(3, oldOnes.size());
        assertNull(oldOnes.get(0).getType());
        // The string type ringtone comes back as the RINGTONES constant, and image as WALLPAPERS
        // below.
        assertEquals(ProductType.RINGTONES, oldOnes.get(1).getType());
        assertEquals("tones", oldOnes.get(2).getParent());
        assertEquals(ProductType.WALLPAPERS, oldOnes.get(2).getType());
        assertEquals(1, newOnes.size());
        assertEquals(ProductType.GAMES, newOnes.get(0).getType());
        assertEquals(3, newOnes.get(0).getOrder());
    }

    @Test
    public void productListParsesTheThreeItemTypes() {
        // The JSON lists ringtones, wallpapers, then applications, but getProducts gives ringtone,
        // game, image: that is the order asserted below, not the JSON order.
        ProductList list = gson().fromJson(PRODUCTS, ProductList.class);

        List<AbstractItem> products = list.getProducts();
        assertEquals(3, products.size());
        assertEquals("ringtone", ProductType.getProductType(products.get(0)));
        assertEquals("game", ProductType.getProductType(products.get(1)));
        assertEquals("image", ProductType.getProductType(products.get(2)));
        // The server's auteur field is read as the artist.
        assertEquals("Band", list.getRingtones().get(0).getArtist());
        assertEquals("http://s/2", list.getGames().get(0).getScreenShots().get(1));
    }

    @Test
    public void contactIsUnwrappedFromItsVersionKeyAlsoWhenReadFromTheDatabase() {
        // The contact sits under its version key 2.1. The app's adapter must unwrap it and keep
        // 2.1 as the version, both here and after the database round trip.
        String json = "{\"2.1\":{\"ip\":\"10.0.0.1\",\"appDeactivation\":0,\"externals\":{\"faq\":\"http://f/\"},"
                + "\"newsletter_optin\":\"multi\",\"carrier_billing\":\"1\"}}";
        ParseContact contact = gson().fromJson(json, ParseContact.class);
        Database db = database();
        db.saveContact(DBSerializedBean.Type.OLD, contact);

        ParseContact stored = db.getContact(DBSerializedBean.Type.OLD);
        assertEquals("2.1", stored.getVersion());
        assertEquals("10.0.0.1", stored.getPublicIp());
        assertEquals("http://f/", stored.getFooterLinksList().getFaqLink());
        assertEquals("multi", stored.getPopupDialogOption());
        assertEquals("1", stored.getCarrierBilling());
    }

    @Test
    public void storedSiteOffersKeepOfferDetails() {
        List<Offer> offers = gson().fromJson("[{\"id\":\"40013\",\"subscriptions\":[{\"id\":\"s1\",\"price\":4.99}],"
                + "\"products\":[{\"id\":\"p1\",\"credit\":\"10\",\"freeCredit\":\"2\"}]}]",
                new TypeToken<List<Offer>>() {}.getType());
        Database db = database();
        db.savePortailOfferList(DBSerializedBean.Type.NEW, new OfferList(offers));

        Offer offer = db.getPortailOfferList(DBSerializedBean.Type.NEW).getOfferList().get(0);
        // The app casts the elements and adds the credit strings.
        OfferDetails product = (OfferDetails) offer.getProducts().get(0);
        // Credits arrive as strings, so 10 and 2 are parsed each and add up to 12.
        assertEquals(12, Integer.parseInt(product.getCredits()) + Integer.parseInt(product.getFreeCredits()));
        assertEquals(Double.valueOf(4.99), ((OfferDetails) offer.getSubscriptions().get(0)).getPrice());
    }

    @Test
    public void itemsWithOffersAndSelectionsSurviveAParcel() {
        ProductList products = gson().fromJson(PRODUCTS, ProductList.class);
        // Adds an offer list the JSON lacks, so the parcel must carry both the offers object, id
        // 40012, and this list, id 40013.
        products.getRingtones().get(0).setOfferList(new OfferList(gson().fromJson("[{\"id\":\"40013\"}]",
                new TypeToken<List<Offer>>() {}.getType())));
        Bundle bundle = new Bundle();
        bundle.putParcelable("list", products);
        bundle.putParcelableArrayList("selections", new ArrayList<>(selections(SELECTIONS)));
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Reading starts at the parcel's current position, so it is rewound after the write.
        parcel.setDataPosition(0);
        // Passing the test's class loader lets the Bundle find the app's Parcelable classes while
        // reading.
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();

        ProductList list = read.getParcelable("list");
        RingtoneItem ringtone = list.getRingtones().get(0);
        assertEquals("Band", ringtone.getArtist());
        assertEquals("40012", ringtone.getOffers().getId());
        assertEquals(Double.valueOf(1.5), ringtone.getOffers().getProducts().get(0).getPrice());
        assertEquals("40013", ringtone.getOfferList().getOfferList().get(0).getId());
        GameItem game = list.getGames().get(0);
        assertEquals(2, game.getScreenShots().size());
        assertEquals("Sky", list.getWallpapers().get(0).getName());
        List<Selection> selections = read.getParcelableArrayList("selections");
        assertEquals(ProductType.RINGTONES, selections.get(1).getType());
        // An empty parent string must come back empty, not null.
        assertEquals("", selections.get(1).getParent());
        assertEquals("http://h/", selections.get(0).getUrl());
        assertEquals("0", selections.get(0).getIsVR());
        assertEquals(2, selections.get(2).getOrder());
        // A missing type stays null after the parcel as well.
        assertNull(selections.get(0).getType());
    }

    @Test
    public void aFileCutOffMidStreamIsDroppedSoTheNextDownloadWritesItWhole() throws Exception {
        // The stream yields the first five bytes and then fails, as a dropped connection would.
        byte[] whole = "ID3 ringtone bytes".getBytes(StandardCharsets.UTF_8);
        InputStream cut = new InputStream() {
            private int read;

            @Override
            public int read() throws IOException {
                if (read < 5) {
                    return whole[read++];
                }
                throw new IOException("connection reset");
            }
        };
        // The failed save returns null. The second save under the same name must then hold every
        // byte, not the five left by the first attempt.
        assertNull(IOUtils.saveFileToFileSystem("tone.mp3", cut, FileType.RINGTONE));
        File saved = IOUtils.saveFileToFileSystem("tone.mp3", new ByteArrayInputStream(whole), FileType.RINGTONE);
        assertArrayEquals(whole, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void clearingPreferencesKeepsAFirstRunFlagSavedAsFalse() {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil.saveFirstRunApp(app, false);
        PreferencesUtil.clearAllExceptApp(app);
        // After the clear, the flag must still read false, the value saved before it.
        assertFalse(PreferencesUtil.getFirstRunApp(app));
    }

    @Test
    public void everyFreeProductDownloadedIsWrittenToDisk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtil.newFreeProductDownloaded(app, "r1");
        PreferencesUtil.newFreeProductDownloaded(app, "g1");
        // Reads the preferences XML file itself, so the test passes only if both ids were written
        // out to disk.
        String onDisk = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/calrinix.xml").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(onDisk, onDisk.contains("<string>r1</string>") && onDisk.contains("<string>g1</string>"));
    }

    @Test
    public void webContentReachesTheWebViewIntact() {
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        WebviewUtil.setContentForWebview(web, "100% #1 café");
        // Robolectric's WebView records the last loadData call instead of rendering it.
        ShadowWebView.LoadData sent = shadowOf(web).getLastLoadData();
        // As a WebView reads a data URL: base64, or %-escapes with '#' starting the fragment.
        String page = "base64".equals(sent.encoding) ? new String(Base64.decode(sent.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.decode(sent.data.split("#")[0]);
        // The text must arrive with %, # and é unchanged, inside the b4 tag it is wrapped in.
        assertTrue(page, page.contains("<b4>100% #1 café</b4>"));
    }

    @Test
    public void theTestCustomerRequestIsSent() throws Exception {
        AppHost.server();
        PortailModule module = new PortailModule(CalrinixApplication.get());
        TestSubscriber<Object> answer = new TestSubscriber<>();
        module.provideMyAccountApiInterface(module.provideGsonWithAdapters(), module.provideOkHttpClient()).getCustomerTest().subscribe(answer);
        // Waits at most ten seconds for the call to end.
        answer.awaitTerminalEvent(10, TimeUnit.SECONDS);
        // Kind HTTP means the server replied with an error status, so the request was sent and
        // answered; a failed connection would give kind NETWORK.
        assertEquals(RetrofitError.Kind.HTTP, ((RetrofitError) answer.getOnErrorEvents().get(0)).getKind());
    }
}

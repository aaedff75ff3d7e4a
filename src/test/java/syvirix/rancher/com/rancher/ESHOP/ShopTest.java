/*
 * Walks the shop from the login screen to a mailed order: products checked in the shop list go to
 * the cart, one is removed there, the confirm screen writes an Order_Details_ CSV and opens a
 * dialog whose send button mails the order to GreenMail, and the test then checks the mail, the
 * emptied shoppingtemp table and the stock.
 */
package syvirix.rancher.com.rancher.ESHOP;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.mail.internet.MimeMessage;

import syvirix.rancher.com.rancher.ESHOP.Myshop.OrderConfirm;
import syvirix.rancher.com.rancher.ESHOP.Myshop.Shopping_Cart;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTask;
import syvirix.rancher.com.rancher.MailSenderinit.SendMailTaskTest;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;
import syvirix.rancher.com.rancher.startup.MainLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Checks one list position, types the quantity and adds it, then returns the activity that
     * adding started.
     */
    private static Activity addToCart(eshop_home shop, int product, String quantity) throws Exception {
        ListView list = (ListView) shop.findViewById(R.id.products);
        list.setItemChecked(product, true);
        ((EditText) shop.findViewById(R.id.quantity)).setText(quantity);
        shop.findViewById(R.id.addcart).performClick();
        return Screens.next(shop);
    }

    @Test
    public void orderTwoProductsRemoveOneAndMailTheOrder() throws Exception {
        // the start seeds the products; its shop link opens the shop
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        // getNextStartedActivity removes each start it returns, so the empty loop drains every
        // activity the login screen started during setup, leaving the shop link's start as the
        // next one.
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        SQLiteDatabase db = new DatabaseHelper(login, DatabaseHelper.DB_NAME).openDataBase();
        // The last name ends the mail subject and the email fills the dialog's email field, both
        // asserted below.
        db.execSQL("INSERT INTO users(name,lastname,email) VALUES('Jo','South Africa','jo@farm.example')");

        login.findViewById(R.id.textView).performClick();
        eshop_home shop = (eshop_home) Screens.next(login);
        // a required field left empty is refused
        ((ListView) shop.findViewById(R.id.products)).setItemChecked(0, true);
        shop.findViewById(R.id.addcart).performClick();
        assertEquals("Choose A Product And Enter The Quantity", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shop).getNextStartedActivity());

        // The activity returned by this first add is not used; the second add's is the cart.
        addToCart(shop, 7, "3"); // Tag Marker
        Shopping_Cart cart = (Shopping_Cart) addToCart(shop, 6, "5"); // Applicator Pin
        ListView items = (ListView) cart.findViewById(R.id.ListViewCatalog);
        assertEquals(2, items.getAdapter().getCount());
        // Position 0 is Tag Marker because the cart lists items in the order added, which the CSV
        // check below confirms.
        items.performItemClick(items.getChildAt(0), 0, 0); // tap removes Tag Marker
        assertEquals(1, items.getAdapter().getCount());

        cart.findViewById(R.id.ButtonViewCart).performClick();
        OrderConfirm order = (OrderConfirm) Screens.next(cart);
        Screens.online(order);
        GreenMail smtp = SendMailTaskTest.startSmtp(order);
        try {
            ((Button) order.findViewById(R.id.button36)).performClick();
            // Exactly one CSV, holding the remaining Applicator Pin with 5pcs and no Tag Marker;
            // the text doubles as the failure message.
            File[] csv = SendMailTask.filesDir().listFiles((d, n) -> n.startsWith("Order_Details_"));
            assertEquals(1, csv.length);
            String text = new String(Files.readAllBytes(csv[0].toPath()), "UTF-8");
            assertTrue(text, text.contains("Applicator Pin") && text.contains("5pcs"));
            assertFalse(text.contains("Tag Marker"));

            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("jo@farm.example", ((TextView) dialog.findViewById(R.id.email)).getText().toString());
            dialog.findViewById(R.id.addstock).performClick();
            // Advances the main looper's clock 11 s so delayed work posted by the send runs, then
            // polls up to about 10 s of real time for the first message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            for (int i = 0; i < 100 && smtp.getReceivedMessages().length == 0; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            MimeMessage mail = SendMailTaskTest.received(smtp)[0];
            // Name and last name of the seeded user, joined by a tab.
            assertEquals("Jo\tOrder Details From South Africa", mail.getSubject());
            javax.mail.BodyPart attached = ((javax.mail.internet.MimeMultipart) mail.getContent()).getBodyPart(1);
            assertEquals("sales@shop.example", attached.getFileName()); // the title the order passes
            assertTrue(new String(com.sun.mail.util.ASCIIUtility.getBytes(attached.getInputStream()), "UTF-8")
                    .contains("Applicator Pin"));
            assertEquals(0, db.rawQuery("SELECT * FROM shoppingtemp", null).getCount());
            // Ordered by name, so Applicator Pin comes first; quantities are read as text, 100
            // minus the ordered 5 giving 95.
            Cursor stock = db.rawQuery("SELECT quantity FROM products WHERE name IN ('Applicator Pin','Tag Marker') ORDER BY name", null);
            stock.moveToFirst();
            assertEquals("95", stock.getString(0)); // the ordered 5 leave the stock
            stock.moveToNext();
            assertEquals("100", stock.getString(0)); // removed from the cart: untouched
            stock.close();
        } finally {
            // Stopped in finally so a failed assertion does not leave the SMTP port bound.
            smtp.stop();
        }
    }
}

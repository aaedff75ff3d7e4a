/*
 * Drives the animal-sale screens under Robolectric against a farm of three cattle in herd H1 and
 * camp C1: cows V1 and V2 and bull V3. Each test reaches a sale screen, either through the move
 * menu's chooser dialog or straight from SaleMenu. It fills in buyer, price and payment through
 * terms, presses button13 and then reads the sale and animalregistration tables back. On the
 * chooser route a list screen is opened from the sale screen and rows are ticked there; the list
 * is then closed and the sale screen paused and resumed before the terms are typed.
 */
package syvirix.rancher.com.rancher.ManagementPackage;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import syvirix.rancher.com.rancher.ManageArea.Farm;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MoveMenu;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.SaleMenu;
import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale.Sale_Group;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    /**
     * Returns the database after adding the herd, the camp and three animals; the visual numbers
     * V1 to V3 are what every assertion in this class reads back.
     */
    private SQLiteDatabase farm() {
        SQLiteDatabase db = Farm.open();
        Farm.herdsAndCamps(db, "H1", "C1");
        Farm.animal(db, "E1", "V1", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E2", "V2", "Female", "Cattle", "Cow", "H1", "C1");
        Farm.animal(db, "E3", "V3", "Male", "Cattle", "Bull", "H1", "C1");
        return db;
    }

    /**
     * Fills the three sale fields of whichever sale screen is passed in; an empty buyer is how the
     * missing-buyer check is reached.
     */
    private static void terms(Activity screen, String buyer, String price, String payment) {
        ((EditText) screen.findViewById(R.id.et_saleto)).setText(buyer);
        ((EditText) screen.findViewById(R.id.et_currprice)).setText(price);
        ((EditText) screen.findViewById(R.id.et_pmtmod)).setText(payment);
    }

    @Test
    public void sellsExactlyTheTickedAnimalsOfTheGroup() throws Exception {
        SQLiteDatabase db = farm();
        MoveMenu menu = Farm.fromMenu(R.id.btn_setting, MoveMenu.class).get();
        menu.findViewById(R.id.textView38).performClick();
        // The dialog's button30 starts Sale_Group; the click only records the start, so the
        // started intent is taken next and the screen is built from it.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button30).performClick();
        Intent group = shadowOf(menu).getNextStartedActivity();
        ActivityController<Sale_Group> shown = Robolectric.buildActivity(Sale_Group.class, group).setup().visible();
        Sale_Group screen = shown.get();
        // Runs what was posted to the main thread before the group spinner is used.
        ShadowLooper.idleMainLooper();
        Farm.choose((Spinner) screen.findViewById(R.id.groupname), "Cow");
        Activity list = Screens.next(screen);
        // Ticks row 0 of the Cow list; the sale row asserted below shows that row is V1, and the
        // bull V3 is not in that group.
        Farm.tick((ListView) list.findViewById(R.id.listView), 0);
        list.finish();
        // Closing the list and then pausing and resuming the sale screen mimics the return from
        // the list, before the terms are typed.
        shown.pause().resume();

        terms(screen, "", "900", "Cash");
        screen.findViewById(R.id.button13).performClick();
        assertEquals("Enter Sell To", ShadowToast.getTextOfLatestToast());
        // With a buyer, the first press stores the sale; pressing again with the same terms
        // reports that no animals are selected.
        terms(screen, "Joe", "900", "Cash");
        screen.findViewById(R.id.button13).performClick();
        terms(screen, "Joe", "900", "Cash");
        screen.findViewById(R.id.button13).performClick();
        assertEquals("Select Animals", ShadowToast.getTextOfLatestToast());

        // Only one sale row exists, so the second press above stored nothing, and only V1 is
        // marked Sold.
        assertEquals(Arrays.asList("E1|V1|Joe|900|Cash"), Farm.column(db,
                "select eid||'|'||visualno||'|'||buyername||'|'||price||'|'||paymentmthd from sale"));
        assertEquals(Arrays.asList("V1|Sold", "V2|Alive", "V3|Alive"), Farm.column(db,
                "select visualno||'|'||isalive from animalregistration order by visualno"));
    }

    @Test
    public void sellsTheOneAnimalTypedAndItLeavesTheLiveList() throws Exception {
        SQLiteDatabase db = farm();
        // SaleMenu's textView38 opens the single-animal sale screen, fetched next from what the
        // menu started.
        SaleMenu menu = Robolectric.setupActivity(SaleMenu.class);
        menu.findViewById(R.id.textView38).performClick();
        Activity screen = Screens.next(menu);
        terms(screen, "Ann", "1200", "EFT");
        screen.findViewById(R.id.button13).performClick();
        // Buyer, price and payment alone are refused until a visual number is typed.
        assertEquals("Enter Visual Number", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_visual)).setText("V3");
        screen.findViewById(R.id.button13).performClick();
        assertEquals(Arrays.asList("E3|V3|Ann|1200|EFT"), Farm.column(db,
                "select eid||'|'||visualno||'|'||buyername||'|'||price||'|'||paymentmthd from sale"));
        assertEquals(Arrays.asList("V1", "V2"), Farm.column(db,
                "select visualno from animalregistration where isalive='Alive' order by visualno"));
        ((EditText) screen.findViewById(R.id.et_visual)).setText("V3");
        // Once V3 is sold, typing its number again fills in no ear tag.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_eartag)).getText().toString());
    }

    /** From the move menu's sale chooser: the screen behind the button, its list for the item, these rows ticked. */
    private Activity sellFrom(int button, String item, int... rows) throws Exception {
        MoveMenu menu = Farm.fromMenu(R.id.btn_setting, MoveMenu.class).get();
        menu.findViewById(R.id.textView38).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        Intent sale = shadowOf(menu).getNextStartedActivity();
        // The screen class is read from the started intent, so one helper serves whichever chooser
        // button was pressed.
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                Class.forName(sale.getComponent().getClassName()).asSubclass(Activity.class), sale).setup().visible();
        ShadowLooper.idleMainLooper();
        // item is a herd or camp name chosen in the groupname spinner; rows are the list positions
        // ticked.
        Farm.choose((Spinner) shown.get().findViewById(R.id.groupname), item);
        Activity list = Screens.next(shown.get());
        Farm.tick((ListView) list.findViewById(R.id.listView), rows);
        list.finish();
        shown.pause().resume();
        terms(shown.get(), "Joe", "700", "Cash");
        shown.get().findViewById(R.id.button13).performClick();
        return shown.get();
    }

    @Test
    public void sellsTheTickedAnimalsOfAHerdAndOfACamp() throws Exception {
        SQLiteDatabase db = farm();
        Farm.herdsAndCamps(db, "H2", "C2");
        // V3 alone moves to herd H2 while V1 and V2 move to camp C2, so herd H1 holds just the two
        // cows.
        db.execSQL("update animalregistration set herd='H2' where visualno='V3'");
        db.execSQL("update animalregistration set paddlockname='C2' where visualno<>'V3'");
        // The herd sale (button29) ticks row 1 of H1 and the camp sale (button33) row 0 of C2; the
        // sale rows come out V2 then V1, one per call.
        sellFrom(R.id.button29, "H1", 1);
        sellFrom(R.id.button33, "C2", 0);
        assertEquals(Arrays.asList("V2", "V1"), Farm.column(db, "select visualno from sale"));
        // Both cows are sold, leaving only V3 alive.
        assertEquals(Arrays.asList("V3"), Farm.column(db, "select visualno from animalregistration where isalive='Alive'"));
    }
}

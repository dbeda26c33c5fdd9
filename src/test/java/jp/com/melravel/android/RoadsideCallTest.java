/*
 * Walks the roadside-assistance flows that start from CallTopActivity: dialling with or without a
 * camera photo, choosing among several numbers, sending a status text, the self-diagnosis question
 * chain, and sending without a position fix. Each sending flow leaves exactly one entry under
 * "yosei_list" in ApiServer.data(). That entry is checked for latitude, longitude, flg_image, text
 * or image_key. The dialling flows must end in ACTION_CALL followed by a CLEAR_TOP start of
 * TopActivity. Dialogs are driven with awaitMessage and click, and positions are fed with
 * locationFix. The photo field carries the camera's output Uri from takePhoto to the deletion
 * check.
 */
package jp.com.melravel.android;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import jp.co.melravel.lib.android.common.ConcreteCommonParameterHolder;
import jp.com.melravel.android.common.Constants;
import stubserver.ApiServer;

/** Roadside-assistance calls from Top → Call, against the server stand-in. */
public class RoadsideCallTest extends AppTestSupport {

    /** The MediaStore entry the camera was asked to write. */
    private Uri photo;

    /**
     * Runs before each test. It registers the device as CL001/C0001 and clears the telephone list
     * held in ConcreteCommonParameterHolder, so no test starts with a list from an earlier one.
     */
    @Before
    public void knownCustomer() {
        registered("CL001", "C0001");
        ConcreteCommonParameterHolder.getInstance().setTelNumberList(null);
    }

    @Test
    public void callWithoutPhotoPostsPositionAndDials() {
        // Removing index 1 leaves the single number 0120-000-111, so the flow dials it directly
        // instead of opening the number list.
        telNumbers().remove(1);
        CallTopActivity callTop = callTop();
        row(callTop, 0);
        // CALL_PHONE is not granted yet, so the first row asks for it. Granting it and replaying
        // onRequestPermissionsResult continues the flow as the system would.
        ShadowActivity.PermissionsRequest asked = shadowOf(callTop).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        callTop.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Activity confirm = follow(callTop);
        Button no = confirm.findViewById(R.id.buttonNo);
        // On the call path the No button carries call_message030; the status-text path shows
        // call_message031 instead.
        assertEquals(app.getString(R.string.call_message030), no.getText().toString());

        no.performClick();
        // After No, the screen waits for a position. The GPS fix at 35.68, 139.76 lets it move on
        // to call_message028 and then call_message026, and the same values come back in the sent
        // request.
        locationFix(LocationManager.GPS_PROVIDER, 35.68, 139.76);
        click(awaitMessage(R.string.call_message028), BUTTON_POSITIVE);
        click(awaitMessage(R.string.call_message026), BUTTON_POSITIVE);

        Map<?, ?> sent = onlyRequest();
        assertEquals(35.68, ((Number) sent.get("latitude")).doubleValue(), 1e-9);
        assertEquals(139.76, ((Number) sent.get("longitude")).doubleValue(), 1e-9);
        // flg_image 0 marks a request sent without a photo.
        assertEquals(0L, ((Number) sent.get("flg_image")).longValue());
        assertDialedAfterTop(confirm, "tel:0120-000-111");
    }

    @Test
    public void noNumbersShowsMessage() {
        telNumbers().clear();
        CallTopActivity callTop = callTop();
        row(callTop, 0);
        // With an empty number list, the row only raises call_message025 and starts no activity.
        assertEquals(app.getString(R.string.call_message025), message(awaitAlert()));
        assertNull(shadowOf(callTop).getNextStartedActivity());
    }

    @Test
    public void callWithPhotoUploadsJpegAndDials() throws Exception {
        telNumbers().remove(1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        byte[] jpeg = jpeg(60, 40);
        Activity check = takePhoto(row(callTop(), 0), jpeg);
        ImageView shown = check.findViewById(R.id.picture);
        // The JPEG is 60 wide and 40 tall. A shown bitmap 60 high therefore means width and height
        // were swapped for display.
        assertEquals("landscape photo shown upright", 60, ((BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        check.findViewById(R.id.buttonCommit).performClick();
        locationFix(LocationManager.GPS_PROVIDER, 34.70, 135.50);
        click(awaitMessage(R.string.call_message028), BUTTON_POSITIVE);
        click(awaitMessage(R.string.call_message026), BUTTON_POSITIVE);

        assertPhotoSentAndDialed(jpeg, check, check);
    }

    @Test
    public void photoThatCannotBeDecodedLeavesThePreviewEmpty() throws Exception {
        telNumbers().remove(1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // With invalid image data refused, BitmapFactory yields no bitmap for these bytes. The
        // preview still holds a BitmapDrawable, but its bitmap is null.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as the device does: no bitmap
        Activity check = takePhoto(row(callTop(), 0), "not a picture".getBytes());
        assertNull(((BitmapDrawable) ((ImageView) check.findViewById(R.id.picture)).getDrawable()).getBitmap());
    }

    @Test
    public void severalNumbersWithPhotoUploadItForTheChosenNumber() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        byte[] jpeg = jpeg(40, 60);
        // Both numbers stay in the list here, and the photo is portrait: 40 wide, 60 tall.
        Activity check = takePhoto(row(callTop(), 0), jpeg);
        check.findViewById(R.id.buttonCommit).performClick();
        // With two numbers, committing the check screen opens the number list. The list is
        // therefore the screen the dial is checked from.
        ListActivity select = (ListActivity) follow(check);
        row(select, 0);
        locationFix(LocationManager.GPS_PROVIDER, 35.68, 139.76);
        click(awaitMessage(R.string.call_message028), BUTTON_POSITIVE);
        click(awaitMessage(R.string.call_message026), BUTTON_POSITIVE);

        // Row 0 was chosen, so the dialled number is 0120-000-111.
        assertPhotoSentAndDialed(jpeg, check, select);
    }

    @Test
    public void severalNumbersChooseOneToDial() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity confirm = row(callTop(), 0);
        confirm.findViewById(R.id.buttonNo).performClick();
        ListActivity select = (ListActivity) follow(confirm);
        ListView list = select.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // The row view is built straight from the adapter so its name and number text can be read.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("事故受付センター", ((TextView) second.findViewById(R.id.textView1)).getText().toString());
        assertEquals("0120-000-222", ((TextView) second.findViewById(R.id.textView2)).getText().toString());

        // Tapping position 1 with id 1 chooses the second number, 0120-000-222, which the dial
        // check below expects.
        list.performItemClick(second, 1, 1);
        locationFix(LocationManager.GPS_PROVIDER, 43.06, 141.35);
        click(awaitMessage(R.string.call_message028), BUTTON_POSITIVE);
        AlertDialog done = awaitMessage(R.string.call_message026);
        // By the time call_message026 shows, no ProgressDialog may still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("progress closed", d instanceof ProgressDialog && d.isShowing());
        }
        click(done, BUTTON_POSITIVE);

        assertEquals(0L, ((Number) onlyRequest().get("flg_image")).longValue());
        assertDialedAfterTop(select, "tel:0120-000-222");
    }

    @Test
    public void statusTextIsSentWithoutCall() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Row 1 opens the free-text input screen rather than the call confirm screen.
        Activity input = row(callTop(), 1);
        ((EditText) input.findViewById(R.id.editText)).setText("バッテリーが上がりました");
        input.findViewById(R.id.buttonNext).performClick();
        Activity confirm = follow(input);
        Button no = confirm.findViewById(R.id.buttonNo);
        assertEquals(app.getString(R.string.call_message031), no.getText().toString());

        no.performClick();
        locationFix(LocationManager.GPS_PROVIDER, 35.68, 139.76);
        click(awaitMessage(R.string.call_message028), BUTTON_POSITIVE);
        // The status path ends with call_message029, not call_message026, and goes back to
        // TopActivity without ACTION_CALL. Only one started activity follows.
        click(awaitMessage(R.string.call_message029), BUTTON_POSITIVE);

        assertEquals("バッテリーが上がりました", onlyRequest().get("text"));
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void selfDiagnosisSummarisesAnswersThenConfirmsCall() {
        // Row 2 starts the question chain. Each answer row opens the next question: here Q1 row 1
        // opens Q6, and Q6 row 0 opens the check screen.
        ListActivity q1 = (ListActivity) row(callTop(), 2);
        assertEquals(Constants.QA01.QUESTION.getText(), ((TextView) q1.findViewById(R.id.textView1)).getText().toString());
        String a1 = option(q1, 1);
        ListActivity q6 = (ListActivity) row(q1, 1);
        assertEquals(Constants.QA06.QUESTION.getText(), ((TextView) q6.findViewById(R.id.textView1)).getText().toString());
        String a6 = option(q6, 0);
        Activity check = row(q6, 0);

        String summary = ((TextView) check.findViewById(R.id.textView1)).getText().toString();
        // The summary holds, for each answered question in order, the question text, a blank line,
        // the answer, then two blank lines. With two answers that gives two such blocks.
        assertEquals(Constants.QA01.QUESTION.getText() + "\n\n" + a1 + "\n\n\n"
                + Constants.QA06.QUESTION.getText() + "\n\n" + a6 + "\n\n\n", summary);
        check.findViewById(R.id.buttonNext).performClick();
        Activity confirm = follow(check);
        assertEquals(CallPictureConfirmActivity.class, confirm.getClass());
        assertEquals(app.getString(R.string.call_message030), ((Button) confirm.findViewById(R.id.buttonNo)).getText().toString());
    }

    @Test
    public void fuelQuestionOffersDiesel() {
        // The QUESTION_NO extra opens question 16 directly, without going through the chain.
        ListActivity q16 = Robolectric.buildActivity(CallQuestionAndAnswerActivity.class,
                new Intent(app, CallQuestionAndAnswerActivity.class).putExtra("QUESTION_NO", 16)).setup().get();
        assertEquals("軽油", option(q16, 2));
    }

    @Test
    public void answerOfQuestionEightIsDroppedWhenItShowsAgain() {
        // The controller is kept so the same activity can later be driven through its lifecycle.
        ActivityController<CallQuestionAndAnswerActivity> q8 = Robolectric.buildActivity(CallQuestionAndAnswerActivity.class,
                new Intent(app, CallQuestionAndAnswerActivity.class).putExtra("QUESTION_NO", 8)).setup();
        String a8 = option(q8.get(), 1);
        assertTrue(((TextView) row(q8.get(), 1).findViewById(R.id.textView1)).getText().toString().contains(a8));
        // Stopping and restarting shows question 8 again. The answer given before must then be
        // gone from the check screen launched afterwards.
        q8.pause().stop().restart().start().resume();

        Activity check = launch(CallAnswerCheckActivity.class);
        assertFalse(((TextView) check.findViewById(R.id.textView1)).getText().toString().contains(Constants.QA08.QUESTION.getText()));
    }

    @Test
    public void newSelfDiagnosisStartsWithoutTheLastRunsAnswers() {
        ListActivity q1 = (ListActivity) row(callTop(), 2);
        // The first run answers Q1 → Q6 and reaches the check screen.
        row((ListActivity) row(q1, 1), 0); // Q1 → Q6 → check

        ListActivity again = (ListActivity) row(callTop(), 2);
        // The second run takes Q1 → Q10. Its summary must name Q10 and no longer carry the first
        // run's Q6 answer.
        Activity check = row((ListActivity) row(again, 2), 2); // Q1 → Q10 → check
        String summary = ((TextView) check.findViewById(R.id.textView1)).getText().toString();
        assertTrue(summary.contains(Constants.QA10.QUESTION.getText()));
        assertFalse(summary.contains(Constants.QA06.QUESTION.getText()));
    }

    @Test
    public void locationDeniedOrNoFixOffersSendingWithoutPosition() {
        telNumbers().remove(1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // With fine location denied, pressing No raises call_message038. Its negative button
        // closes everything, and no request is recorded.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity confirm = row(callTop(), 0);
        Button no = confirm.findViewById(R.id.buttonNo);
        no.performClick();
        click(awaitMessage(R.string.call_message038), BUTTON_NEGATIVE);
        assertFalse("nothing is being sent", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(yoseiList().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        no.performClick();
        // With permission granted but no fix delivered, runOutLocationWaits is repeated until the
        // screen gives up and raises call_message038 again. Its positive button then sends without
        // a position, and call_message039 confirms.
        waitUntil(() -> {
            runOutLocationWaits();
            return showing(R.string.call_message038);
        });
        click((AlertDialog) ShadowDialog.getLatestDialog(), BUTTON_POSITIVE);
        click(awaitMessage(R.string.call_message039), BUTTON_POSITIVE);

        // Without a fix, latitude is sent as exactly 0.0.
        assertEquals(0.0, ((Number) onlyRequest().get("latitude")).doubleValue(), 0);
        assertDialedAfterTop(confirm, "tel:0120-000-111");
    }

    // ---- helpers

    private void assertPhotoSentAndDialed(byte[] jpeg, Activity check, Activity last) {
        // The upload named by image_key must equal the JPEG byte for byte, and the MediaStore
        // entry the camera wrote must be deleted afterwards.
        Map<?, ?> sent = onlyRequest();
        assertEquals(1L, ((Number) sent.get("flg_image")).longValue());
        assertArrayEquals(jpeg, ApiServer.yoseiImage((String) sent.get("image_key")));
        assertTrue(shadowOf(check.getContentResolver()).getDeletedUris().contains(photo));
        assertDialedAfterTop(last, "tel:0120-000-111");
    }

    /** Takes a photo on the confirm screen, as the camera app would, and returns the check screen. */
    private Activity takePhoto(Activity confirm, byte[] jpeg) {
        // The Yes button starts ACTION_IMAGE_CAPTURE for a result, with EXTRA_OUTPUT pointing into
        // MediaStore images.
        confirm.findViewById(R.id.buttonYes).performClick();
        Intent camera = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(photo.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // Registering the bytes as that Uri's content acts as if the camera had written the file.
        // The result then arrives with no data intent, so the screen has to read the Uri it chose
        // itself.
        shadowOf(confirm.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, null);
        return follow(confirm);
    }

    private CallTopActivity callTop() {
        Activity top = launch(TopActivity.class);
        top.findViewById(R.id.buttonCall).performClick();
        // After the tap on Call, the test waits until the screen holds its number list, because
        // the rows act on that list.
        CallTopActivity callTop = (CallTopActivity) follow(top);
        waitUntil(() -> callTop.getTelNumberList() != null);
        return callTop;
    }

    /** Taps a list row and returns the screen it started (null if none: a dialog or a permission request). */
    private static Activity row(ListActivity screen, int position) {
        ListView list = screen.getListView();
        // The row view comes from the adapter. Idling runs work the click posted. peek leaves the
        // intent in place so follow() can take it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).peekNextStartedActivity();
        // An intent without a component, such as an implicit one, returns null, just as when
        // nothing was started.
        return next == null || next.getComponent() == null ? null : follow(screen);
    }

    private static String option(ListActivity screen, int position) {
        return String.valueOf(screen.getListView().getAdapter().getItem(position));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> telNumbers() {
        // This is the live list in ApiServer.data(), so removing or clearing entries changes the
        // numbers the app receives.
        return (List<Object>) ApiServer.data().get("tel_numbers");
    }

    private static List<?> yoseiList() {
        return (List<?>) ApiServer.data().get("yosei_list");
    }

    private static Map<?, ?> onlyRequest() {
        // Exactly one request must have been sent before its map is returned.
        assertEquals(1, yoseiList().size());
        return (Map<?, ?>) yoseiList().get(0);
    }

    private boolean showing(int messageId) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a shown AlertDialog whose message equals the given string counts.
        return d instanceof AlertDialog && d.isShowing() && app.getString(messageId).equals(message((AlertDialog) d));
    }

    /** The call: the top menu comes up first, then ACTION_CALL with the number. */
    private static void assertDialedAfterTop(Activity from, String tel) {
        // The order matters: ACTION_CALL with the number first, then TopActivity with the
        // CLEAR_TOP bit set.
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel, call.getDataString());
        Intent top = shadowOf(from).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, top.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static byte[] jpeg(int width, int height) throws Exception {
        // A blank RGB image of the given size is encoded with ImageIO, so tests choose landscape
        // or portrait by passing width and height.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}

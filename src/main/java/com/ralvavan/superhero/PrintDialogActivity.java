/*
 * Hands PrintManager a one-page photo print adapter for the image decoded from the intent's "path"
 * extra, with the "title" extra as the job name. The framework calls onLayout, which keeps the
 * chosen attributes in the adapter's field, before onWrite, which builds a PDF page from them and
 * draws the scaled bitmap on it. onFinish ends the activity.
 */
package com.ralvavan.superhero;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints the image saved by MainActivity.startPrintPaintImage through Android's print framework:
 * one page, the image scaled to fit its content area. Finishes when printing ends.
 */
public class PrintDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String title = getIntent().getStringExtra("title");
		final Bitmap image = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		printManager.print(title, new PrintDocumentAdapter() {
			private PrintAttributes attributes;

			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
					CancellationSignal cancellationSignal, LayoutResultCallback callback,
					Bundle extras) {
				// onWrite builds its PDF from these attributes, so a layout must run before each
				// write.
				attributes = newAttributes;
				callback.onLayoutFinished(new PrintDocumentInfo.Builder(title)
						.setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
						.setPageCount(1).build(), true);
			}

			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
					CancellationSignal cancellationSignal, WriteResultCallback callback) {
				PrintedPdfDocument document = new PrintedPdfDocument(PrintDialogActivity.this,
						attributes);
				PdfDocument.Page page = document.startPage(0);
				Rect content = page.getInfo().getContentRect();
				// Uniform fit: a 1000x500 image in a 500x700 content area gives min(0.5, 1.4) =
				// 0.5 and is drawn 500x250.
				float scale = Math.min((float) content.width() / image.getWidth(),
						(float) content.height() / image.getHeight());
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				// Translating after scaling shifts by the content offset in page units, not
				// scaled, so the image sits at the content area's top-left corner.
				matrix.postTranslate(content.left, content.top);
				page.getCanvas().drawBitmap(image, matrix, null);
				document.finishPage(page);
				try {
					document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
					// Reports every page written, whatever range was asked for, since the document
					// has only one.
					callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				} catch (IOException e) {
					callback.onWriteFailed(e.getMessage());
				} finally {
					// Runs after success or failure alike, so the document is released either way.
					document.close();
				}
			}

			@Override
			public void onFinish() {
				finish();
			}
		}, null);
	}
}

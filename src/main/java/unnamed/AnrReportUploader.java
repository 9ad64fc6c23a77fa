/*
 * Collects ANR report files from the store's ANR directory, turns each into a report object, keeps
 * the valid ones and sorts them. It then writes at most five of them as a JSON array under the
 * record key "anr_reports". The full sorted list goes to the write callback.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public abstract class AnrReportUploader {
    public static final AtomicBoolean reportsSent = new AtomicBoolean(false);

    public static final void uploadReports() {
        // When the debug flag reports disabled, nothing is read or written.
        if (DebugFlags.isDisabled()) {
            return;
        }
        File anrDirectory = FileStore.getAnrDirectory();
        File[] reportFiles;
        if (anrDirectory == null) {
            reportFiles = new File[0];
        } else {
            reportFiles = anrDirectory.listFiles(new ReportFileFilter(5));
            // listFiles returns null when the path is not a readable directory. With the empty
            // fallback the method still runs to the end and writes an empty array.
            if (reportFiles == null) {
                reportFiles = new File[0];
            }
        }
        File[] files = reportFiles;
        ArrayList anrReports = new ArrayList(files.length);
        for (File file : files) {
            anrReports.add(AnrReport.fromFile(file));
        }
        Collection validReports = new ArrayList();
        Iterator iterator = anrReports.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((AnrReport) element).isValid()) {
                validReports.add(element);
            }
        }
        List sortedReports = kotlin.collections.CollectionsKt.sortedWith(validReports, new ComparatorFactory(9));
        JSONArray jsonReports = new JSONArray();
        // Only the leading entries of the sorted order go into the payload, capped at five. With
        // eight valid reports five are written; with two, both are.
        Iterator indices = IntRanges.until(0, Math.min(sortedReports.size(), 5)).iterator();
        while (indices.hasNext()) {
            jsonReports.put(sortedReports.get(((IndexIterator) indices).nextIndex()));
        }
        FileStore.writeRecord("anr_reports", jsonReports, new UploadCallback(sortedReports, 0));
    }
}

/*
 * Checks an imported lamp-type CSV stream on a background thread and reports the outcome to a
 * callback on the main thread. doInBackground runs validateFile, which returns a status code, and
 * onPostExecute routes 100 to onComplete and any other code to onValidationFailed.
 */
package app.core;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class validates imported lamp types from CSV file
 *
 */
public final class CsvValidationTask extends AsyncTask<InputStream, Void, Integer> {

    private CsvValidationCallbacks listener;

    public CsvValidationTask(CsvValidationCallbacks callbacks){
        listener = callbacks;
    }
    @Override
    protected final Integer doInBackground(InputStream... inputStreams) {
        // Only the first stream passed to execute is read.
        return validateFile(inputStreams);
    }
    @Override
    protected final void onPostExecute(Integer result) {
        // 100 means the file is valid
        if (result == 100) {
            listener.onComplete();
        }
        else
        {
            // The codes passed here are 101 for a file with no lines, 102 for a read error, and
            // 103 for a wrong header or column count.
            listener.onValidationFailed(result);
        }
    }


    private static Integer validateFile(InputStream... inputStreams)
    {
        InputStream inputStream = inputStreams[0];
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line ="";
        int rowNo;
        for(rowNo=0;;rowNo++) {
            try {
                line = bufferedReader.readLine();
                if(line==null)
                {
                    break;
                }
                // Spaces are removed before both checks, so a header written as "Id, Description,
                // ..." still matches; the header comparison also ignores case.
                line = line.replace(" ", "");
                if(rowNo == 0) {
                    // if First Row
                    if (!line.equalsIgnoreCase("Id,Description,warmUpTime,ILevel1min,ILevel1max,ILevel2min,ILevel2max,Ino,PFmin,Vno,Vmin,Vmax,minOutputValue,ControlVoltMax,BHmax,Pmax,CLOBHLimit,CLOValue,Interface,Technology")) {
                        return 103;
                    }
                }
                else
                {
                    // The limit of -1 keeps trailing empty fields, so a row that ends with empty
                    // fields such as "a,b,,," counts them.
                    String[] columnsDataArray = line.split(",", -1);
                    // A data row must have exactly as many fields as the 20 header names. A quoted
                    // value holding a comma counts as two fields, since the split ignores quotes.
                    if (columnsDataArray.length != 20) {
                        return 103;
                    }
                }
            } catch (IOException e) {
                String logMsg = "File read failed." + "Try Again" + e.getMessage();
                if (AppConfig.debug.enabled) {
                    Log.e("CSValidationAsyncTask", logMsg);
                }
                return 102;
            }
        }
        // rowNo counts the lines read, so a file with only a valid header returns 100 and an empty
        // file returns 101.
        if( rowNo > 0)
        {
            return 100;
        }

        return 101;
    }
}

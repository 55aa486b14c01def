package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.facerrel.ui.activities.DirectoryPicker;

import java.io.File;
import java.util.List;

/**
 * Row click of the directory picker: a folder opens a picker on that folder (its pick comes back
 * through the picker's onActivityResult), a listed file is handed back as the pick ("chosenDir").
 */
public class DirectoryClickListener implements AdapterView.OnItemClickListener {

    private final DirectoryPicker picker;
    private final List<File> files;

    public DirectoryClickListener(DirectoryPicker picker, List<File> files) {
        this.picker = picker;
        this.files = files;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            Intent intent = new Intent(picker, DirectoryPicker.class);
            intent.putExtra("startDir", file.getAbsolutePath());
            intent.putExtra("mode", picker.mode);
            picker.startActivityForResult(intent, 43522432);
        } else {
            Intent result = new Intent();
            result.putExtra("chosenDir", file.getAbsolutePath());
            picker.setResult(Activity.RESULT_OK, result);
            picker.finish();
        }
    }
}

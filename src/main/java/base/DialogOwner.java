package base;

import androidx.appcompat.app.AppCompatActivity;

/** The activity base that the settings screen's injecting base extends. */
public abstract class DialogOwner extends AppCompatActivity {
}

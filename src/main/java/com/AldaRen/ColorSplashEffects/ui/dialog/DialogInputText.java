/*
 * Collects a text sticker's words, font and colour, and adds the sticker when OK is pressed. The
 * constructor inflates the layout, binds the views and fills the font list. Taps on the list, the
 * colour swatch and the buttons then update typeface and indexColor, which OK reads to build the
 * TextSticker.
 */
package com.AldaRen.ColorSplashEffects.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.AldaRen.ColorSplashEffects.R;
import com.AldaRen.ColorSplashEffects.ui.interfaces.IFont;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

/**
 * Asks for a text, a font from listFont and a colour (each tap on viewColor takes the next one);
 * OK adds them as a text sticker to the sticker view.
 */
public class DialogInputText extends Dialog implements IFont, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * In the order of the names in R.array.editor_fonts.
     */
    private static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.SANS_SERIF, Typeface.MONOSPACE};
    /**
     * Taps on viewColor step through these in order, starting at white.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    @BindView(R.id.edit_txt_dialog_text)
    EditText edtInput;
    @BindView(R.id.list_font)
    ListView listFont;
    @BindView(R.id.viewColor)
    View viewColor;
    private StickerView stickerView;
    /**
     * These hold the current choices that OK reads; they start at the first font and at white.
     */
    private Typeface typeface = FONTS[0];
    private int indexColor = 0;

    public DialogInputText(Context context, StickerView stickerView) {
        super(context);
        this.stickerView = stickerView;
        // This must come before setContentView, because Android does not accept window-feature
        // requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        // Binding after setContentView fills edtInput, listFont and viewColor from the dialog's
        // layout.
        ButterKnife.bind(this);
        listFont.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.editor_fonts)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Each row previews its font by drawing the font's name in that typeface.
                view.setTypeface(FONTS[position]);
                return view;
            }
        });
        listFont.setOnItemClickListener(this);
        viewColor.setBackgroundColor(COLORS[indexColor]);
        viewColor.setOnClickListener(this);
        findViewById(R.id.btn_ok_dialog_text).setOnClickListener(this);
        findViewById(R.id.btn_cancel_dialog_text).setOnClickListener(this);
    }

    @Override
    public void OnFont(Typeface typeface) {
        this.typeface = typeface;
        edtInput.setTypeface(typeface);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OnFont(FONTS[position]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewColor:
                // The index wraps around: from blue at index 5, (5 + 1) % 6 gives 0, which is
                // white.
                indexColor = (indexColor + 1) % COLORS.length;
                viewColor.setBackgroundColor(COLORS[indexColor]);
                break;
            case R.id.btn_ok_dialog_text:
                String text = edtInput.getText().toString().trim();
                // Blank or whitespace-only input adds no sticker, but the dialog still closes.
                if (text.length() > 0) {
                    stickerView.addSticker(new TextSticker(getContext()).setText(text)
                            .setTypeface(typeface).setTextColor(COLORS[indexColor]));
                }
                dismiss();
                break;
            // Cancel, the only other view with this listener, closes the dialog without adding a
            // sticker.
            default:
                dismiss();
                break;
        }
    }
}

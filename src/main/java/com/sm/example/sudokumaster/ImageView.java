package com.sm.example.sudokumaster;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import elnetia.Constants;

/**
 * Draws a centred image and forwards taps to an optional listener; with no listener it never
 * consumes pointer events.
 */
public class ImageView extends View {
    private Image image;
    private Listener listener;
    public boolean isSelected = false;

    public interface Listener {
        void onClick();
    }

    public ImageView(Image image) {
        this(image, null);
    }

    public ImageView(Image image, Listener listener) {
        super(0, 0, image.getWidth(), image.getHeight());

        this.image = image;
        this.listener = listener;
    }

    protected void paint(Graphics g) {
        if (image != null) {

            // The highlight spans the full screen width from the view's top and is 4 pixels taller
            // than the image, so it shows as a band behind the centred image.
            if (isSelected) {
                System.out.println("draw background white color");
                g.setColor(Constants.selectedAdsColorCode);
                g.fillRect(0, top, SudokuCanvas.screenWidth, image.getHeight() + 4);
            }

            g.drawImage(image, left + width / 2, top + height / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public boolean handlePointerEvent(int type, int x, int y) {
        // A hidden view or one without a listener lets the event fall through to other views.
        if (!isVisible() || listener == null) {
            return false;
        }

        // check if the event occurred inside this image view
        if (hits(x, y)) {
            // event type 2 triggers the click
            if (type == 2) {
                listener.onClick();
            }
            // Any event inside the bounds is consumed, even when it does not trigger the click.
            return true;
        } else {
            return false;
        }
    }
}

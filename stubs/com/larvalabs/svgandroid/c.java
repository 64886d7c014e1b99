// Stand-in for the svg-android parser (com.larvalabs.svgandroid.c): reads a plain SVG of filled rect, circle and path shapes.
package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads only filled rect, circle and path elements; svg-android's parser also handles strokes,
 * gradients, group transforms and ellipse, line and polygon shapes, all of which are skipped here.
 */
public final class c {
    private static final Pattern PATH_TOKEN = Pattern.compile("[MmLlHhVvCcZz]|-?\\d*\\.?\\d+(?:[eE][-+]?\\d+)?");

    /**
     * Parses the SVG in a raw resource into a recorded picture sized by the svg element.
     */
    public static b a(Resources resources, int rawId) {
        InputStream in = resources.openRawResource(rawId);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            Picture picture = new Picture();
            Canvas canvas = null;
            RectF bounds = null;
            RectF viewBox = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("svg".equals(tag)) {
                    String box = parser.getAttributeValue(null, "viewBox");
                    if (box != null) {
                        String[] v = box.trim().split("[\\s,]+");
                        viewBox = new RectF(num(v[0]), num(v[1]), num(v[0]) + num(v[2]), num(v[1]) + num(v[3]));
                    }
                    float width = parser.getAttributeValue(null, "width") != null ? num(parser.getAttributeValue(null, "width"))
                            : viewBox != null ? viewBox.width() : 100;
                    float height = parser.getAttributeValue(null, "height") != null ? num(parser.getAttributeValue(null, "height"))
                            : viewBox != null ? viewBox.height() : 100;
                    bounds = new RectF(0, 0, width, height);
                    canvas = picture.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
                    if (viewBox != null) {
                        canvas.scale(width / viewBox.width(), height / viewBox.height());
                        canvas.translate(-viewBox.left, -viewBox.top);
                    }
                    continue;
                }
                if (canvas == null) {
                    continue;
                }
                Paint paint = fill(parser);
                if (paint == null) {
                    continue;
                }
                if ("rect".equals(tag)) {
                    float x = attr(parser, "x"), y = attr(parser, "y");
                    canvas.drawRect(x, y, x + attr(parser, "width"), y + attr(parser, "height"), paint);
                } else if ("circle".equals(tag)) {
                    canvas.drawCircle(attr(parser, "cx"), attr(parser, "cy"), attr(parser, "r"), paint);
                } else if ("path".equals(tag) && parser.getAttributeValue(null, "d") != null) {
                    canvas.drawPath(path(parser.getAttributeValue(null, "d")), paint);
                }
            }
            if (canvas != null) {
                picture.endRecording();
            }
            b result = new b(picture, bounds);
            result.a(viewBox);
            return result;
        } catch (Exception e) {
            // Failures surface as IllegalArgumentException, whereas svg-android throws its own
            // SVGParseException.
            throw new IllegalArgumentException("Cannot parse SVG resource " + rawId, e);
        } finally {
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    private static float num(String value) {
        return Float.parseFloat(value.replaceAll("[a-z%]+$", ""));
    }

    private static float attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : num(value);
    }

    /** The fill from the fill attribute or the style; null for fill:none. */
    private static Paint fill(XmlPullParser parser) {
        String value = parser.getAttributeValue(null, "fill");
        String style = parser.getAttributeValue(null, "style");
        if (style != null) {
            Matcher m = Pattern.compile("fill\\s*:\\s*([^;]+)").matcher(style);
            if (m.find()) {
                value = m.group(1).trim();
            }
        }
        if ("none".equals(value)) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only a solid fill colour is set; a url(#...) gradient fill goes to Color.parseColor,
        // which rejects it, so the whole parse fails where svg-android would look up the gradient.
        paint.setStyle(Paint.Style.FILL);
        if (value != null && value.matches("#[0-9a-fA-F]{3}")) {
            value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
        }
        paint.setColor(value == null ? Color.BLACK : Color.parseColor(value));
        return paint;
    }

    /** Path data with M, L, H, V, C and Z commands, absolute or relative. */
    private static Path path(String data) {
        Path path = new Path();
        Matcher m = PATH_TOKEN.matcher(data);
        java.util.List<String> tokens = new java.util.ArrayList<String>();
        while (m.find()) {
            tokens.add(m.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        char command = 'M';
        int i = 0;
        while (i < tokens.size()) {
            if (Character.isLetter(tokens.get(i).charAt(0))) {
                command = tokens.get(i++).charAt(0);
            }
            boolean relative = Character.isLowerCase(command);
            float dx = relative ? x : 0, dy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = dx + Float.parseFloat(tokens.get(i++));
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // Further pairs after a move are lines.
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = dx + Float.parseFloat(tokens.get(i++));
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = dx + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.lineTo(x, y);
                    break;
                case 'C':
                    float x1 = dx + Float.parseFloat(tokens.get(i++)), y1 = dy + Float.parseFloat(tokens.get(i++));
                    float x2 = dx + Float.parseFloat(tokens.get(i++)), y2 = dy + Float.parseFloat(tokens.get(i++));
                    x = dx + Float.parseFloat(tokens.get(i++));
                    y = dy + Float.parseFloat(tokens.get(i++));
                    path.cubicTo(x1, y1, x2, y2, x, y);
                    break;
                default:
                    // Numbers after a close are skipped.
                    if (i < tokens.size() && !Character.isLetter(tokens.get(i).charAt(0))) {
                        i++;
                    }
                    path.close();
                    x = startX;
                    y = startY;
                    break;
            }
        }
        return path;
    }
}

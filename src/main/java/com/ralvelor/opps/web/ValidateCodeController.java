/*
 * Each request draws a new four-character code, replaces the session's previous code with it and
 * streams it as an 80×26 PNG, so only the image served last matches what the session holds.
 */
package com.ralvelor.opps.web;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The sign-in page's captcha: an image of a random code, kept upper-case in the session's
 * "validateCode" for HomeController.login.
 */
@Controller
public class ValidateCodeController {
	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
	private final Random random = new SecureRandom();

	@RequestMapping("/validateCode")
	public void validateCode(HttpSession session, HttpServletResponse response) throws IOException {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			// nextInt(32) picks any of the 32 characters evenly, giving 32^4 = 1,048,576 possible
			// codes.
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		session.setAttribute("validateCode", code.toString());
		BufferedImage image = new BufferedImage(80, 26, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 26);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		for (int i = 0; i < code.length(); i++) {
			// Each colour component stays below 150, so every glyph is much darker than the white
			// background.
			g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// x = 6 + i·18 places the four glyphs at 6, 24, 42 and 60 px, and y = 20 is the text
			// baseline inside the 26 px height.
			g.drawString(String.valueOf(code.charAt(i)), 6 + i * 18, 20);
		}
		g.dispose();
		response.setContentType("image/png");
		response.setHeader("Cache-Control", "no-cache");
		ImageIO.write(image, "png", response.getOutputStream());
	}
}

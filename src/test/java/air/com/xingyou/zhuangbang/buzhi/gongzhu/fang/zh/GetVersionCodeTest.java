/*
 * Runs GetVersionCode.main with standard output redirected into a buffer, and checks that it
 * printed exactly 1.0.0 apart from surrounding whitespace.
 */
package air.com.xingyou.zhuangbang.buzhi.gongzhu.fang.zh;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {
	@Test
	public void printsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			// Restored in finally so a throwing main can't leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		assertEquals("1.0.0", printed.toString().trim());
	}
}

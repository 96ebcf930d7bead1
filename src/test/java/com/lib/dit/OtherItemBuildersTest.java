package com.lib.dit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dialog item builder of another version: items keep the order and texts they were added with. */
@RunWith(RobolectricTestRunner.class)
public class OtherItemBuildersTest {
	@Test
	public void builderKeepsItemsInOrder() {
		ItemBuilders.ItemBuilder items = ItemBuilders.getBuilder()
				.addText("one").addTextDetail("two", "2").addEmpty(1, 5);
		assertEquals("[one, two, ]", items.getTexts().toString());
		assertEquals("2", items.getItems().get(1).getDetail());
		assertEquals(0, ItemBuilders.getBuilder().getItems().size());
	}
}

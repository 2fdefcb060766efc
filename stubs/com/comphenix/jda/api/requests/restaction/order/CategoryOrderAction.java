// Stand-in for the Discord client's CategoryOrderAction, which no registry serves: an order action over
// one category's channels.
package com.comphenix.jda.api.requests.restaction.order;

import com.comphenix.jda.api.entities.Category;

public interface CategoryOrderAction
{
    Category getCategory();
}

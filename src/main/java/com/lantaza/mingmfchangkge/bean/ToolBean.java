package com.lantaza.mingmfchangkge.bean;

import java.util.List;

/**
 * Tool groups as ToolHeadAdapter shows them: each Data is one group (its type is the group's
 * title) holding the tools ToolAdapter lists.
 */
public class ToolBean {

    public static class Data {
        String type;
        List<Tools> tools;

        public String getType() {
            return type;
        }

        public List<Tools> getTools() {
            return tools;
        }

        /**
         * One tool: its name, and the page WebActivity opens for it.
         */
        public static class Tools {
            String name;
            String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

package com.bridetro.model;

public class TeacherInfo {

    public static class DataBean {

        public static class TbAskVoBean {
        }

        public static class TbTearchLogVoBean {
        }

        public static class TbVideoLiveVoBean {
        }

        public static class TbVideokitBaseVoBean {
        }

        public static class TbCourseVo {
        }
    }
}

/*
 * Stand-in for the app's native watch program (libvideowatch.so, started by path from the app's
 * native folder): it goes to the background, the started process exits at once, and the daemon
 * answers the app's commands on the abstract local socket "video_watch". Each command and reply
 * is its text after two little-endian length bytes. ping, update, updateParams, set_browsers and
 * watch answer 0; check answers 1 while a watch is set (0 otherwise); stop_watch clears it. It
 * watches nothing and opens nothing.
 */
#include <stddef.h>
#include <string.h>
#include <unistd.h>
#include <sys/socket.h>
#include <sys/un.h>

static int watching = 0;

static int read_full(int fd, char *buf, int len) {
    int got = 0;
    while (got < len) {
        int n = (int) read(fd, buf + got, len - got);
        if (n <= 0) {
            return -1;
        }
        got += n;
    }
    return 0;
}

static void reply(int fd, const char *text) {
    unsigned char head[2];
    int len = (int) strlen(text);
    head[0] = len & 0xff;
    head[1] = (len >> 8) & 0xff;
    if (write(fd, head, 2) == 2) {
        (void) write(fd, text, len);
    }
}

static void serve(int fd) {
    unsigned char head[2];
    char cmd[1025];
    while (read_full(fd, (char *) head, 2) == 0) {
        int len = head[0] | head[1] << 8;
        if (len < 1 || len > 1024 || read_full(fd, cmd, len) != 0) {
            return;
        }
        cmd[len] = 0;
        if (strncmp(cmd, "watch ", 6) == 0) {
            watching = 1;
            reply(fd, "0");
        } else if (strcmp(cmd, "check") == 0) {
            reply(fd, watching ? "1" : "0");
        } else if (strcmp(cmd, "stop_watch") == 0) {
            watching = 0;
            reply(fd, "0");
        } else if (strcmp(cmd, "ping") == 0 || strncmp(cmd, "update", 6) == 0
                   || strncmp(cmd, "set_browsers ", 13) == 0) {
            reply(fd, "0");
        } else {
            reply(fd, "-1");
        }
    }
}

int main(void) {
    struct sockaddr_un addr;
    socklen_t size;
    int server;
    if (fork() != 0) {
        return 0;
    }
    setsid();
    server = socket(AF_UNIX, SOCK_STREAM, 0);
    memset(&addr, 0, sizeof(addr));
    addr.sun_family = AF_UNIX;
    strcpy(addr.sun_path + 1, "video_watch");
    size = (socklen_t) (offsetof(struct sockaddr_un, sun_path) + 1 + strlen("video_watch"));
    if (server < 0 || bind(server, (struct sockaddr *) &addr, size) != 0 || listen(server, 4) != 0) {
        return 1; /* another daemon already answers */
    }
    for (;;) {
        int fd = accept(server, NULL, NULL);
        if (fd >= 0) {
            serve(fd);
            close(fd);
        }
    }
}

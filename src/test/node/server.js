// A socket.io server for the tests, on a free loopback port that it prints first. Every event that
// a client sends, on any namespace, is printed as a JSON line [namespace, event, ...args] and sent
// to every client on that namespace, the sender too. "drop" cuts the sender's connection instead,
// so that the client reconnects by itself.
const http = require('http');
const { Server } = require('socket.io');

const server = http.createServer();
const io = new Server(server);
for (const nsp of [io.of('/'), io.of(/.*/)]) {
  nsp.on('connection', (socket) => {
    socket.onAny((event, ...args) => {
      console.log(JSON.stringify([socket.nsp.name, event, ...args]));
      const transport = socket.conn.transport;
      if (event === 'drop') transport.name === 'websocket' ? transport.socket.terminate() : socket.conn.close();
      else socket.nsp.emit(event, ...args);
    });
  });
}
server.listen(0, '127.0.0.1', () => console.log(server.address().port));
